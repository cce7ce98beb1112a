/*
 * Handles the add dialog's save button: it reads the name and the spinner's selected CardImage
 * row, inserts a SavedAnswer through the activity's database on backgroundExecutor, and closes the
 * dialog without waiting for the insert.
 */
package app.dashboard.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;

import app.auth.model.PreferenceEntry;
import app.auth.model.SavedAnswer;

/**
 * Saves a new category with the typed name and the chosen picture, on the background executor,
 * and closes the dialog. An empty name is refused and the dialog stays open.
 */
public class SaveCardClickListener implements View.OnClickListener {
    public final CardsDashboardActivity activity;
    public final Spinner spinner;
    public final EditText editText;
    public final Dialog dialog;

    public SaveCardClickListener(CardsDashboardActivity activity, Spinner spinner, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.spinner = spinner;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final String name = editText.getText().toString();
        // Only the empty string is refused; the name is not trimmed, so spaces alone pass.
        if (name.isEmpty()) {
            Toast.makeText(activity, "Please Enter Category Name!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner's items are PreferenceEntry rows; both values are read on the UI thread
        // before the hand-off, so the background task touches no views.
        final int imageId = ((PreferenceEntry) spinner.getSelectedItem()).id;
        activity.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                activity.database.cardCategoryDao().insert(new SavedAnswer(name, imageId));
            }
        });
        dialog.dismiss();
    }
}
