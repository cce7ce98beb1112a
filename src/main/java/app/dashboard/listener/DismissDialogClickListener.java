/*
 * Click handler for a button of the add dialog; it only dismisses the dialog it was built with, so
 * the typed name and chosen picture are discarded.
 */
package app.dashboard.listener;

import android.app.Dialog;
import android.view.View;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;

/**
 * Closes the add dialog without saving.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final CardsDashboardActivity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(CardsDashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
