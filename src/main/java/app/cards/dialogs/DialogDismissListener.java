package app.cards.dialogs;

import android.content.DialogInterface;

//click listener for dismiss button of the dialog being shown
public final class DialogDismissListener
    implements DialogInterface.OnClickListener {
    //public constants
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    /**
     * Holds no state, so the one shared instance can be reused for any dialog button.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
