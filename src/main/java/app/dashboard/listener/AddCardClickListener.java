/*
 * Holds the dashboard, the add dialog's name field and its picture spinner; the click handler is
 * empty, so while this listener is installed, pressing add has no effect.
 */
package app.dashboard.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;

/**
 * First listener of the add dialog's add button. The dashboard replaces it with a
 * SaveCardClickListener as soon as the dialog exists, so a click never reaches it.
 */
public class AddCardClickListener implements View.OnClickListener {
    public final CardsDashboardActivity activity;
    public final EditText editText;
    public final Spinner spinner;

    public AddCardClickListener(CardsDashboardActivity activity, EditText editText, Spinner spinner) {
        this.activity = activity;
        this.editText = editText;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {}
}
