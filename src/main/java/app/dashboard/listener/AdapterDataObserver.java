/*
 * Observer for the CardImage rows that hands each new list to the dashboard's spinnerAdapter and
 * asks the spinner to redraw; spinnerAdapter must already exist when the first list arrives.
 */
package app.dashboard.listener;

import androidx.lifecycle.Observer;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;

import app.auth.model.PreferenceEntry;

import java.util.List;

/**
 * Fills the add dialog's picture spinner with the CardImage rows.
 */
public class AdapterDataObserver implements Observer<List<PreferenceEntry>> {
    public final CardsDashboardActivity activity;

    public AdapterDataObserver(CardsDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<PreferenceEntry> images) {
        activity.spinnerAdapter.images = images;
        activity.spinnerAdapter.notifyDataSetChanged();
    }
}
