package app.cards.dialogs;

import android.content.DialogInterface;

//click listener that dismisses the dialog being shown
public final class DialogDismissListenerAlt
    implements DialogInterface.OnClickListener {
    // public constants
    public static final DialogDismissListenerAlt INSTANCE = new DialogDismissListenerAlt();

    /**
     * Behaves like DialogDismissListener. It holds no state, so its single shared instance can be
     * used by any dialog.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
