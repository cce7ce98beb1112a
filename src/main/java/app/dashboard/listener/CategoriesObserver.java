/*
 * Swaps the dashboard adapter's category list for each emitted one and rebinds every cell;
 * categoriesAdapter must exist before observation starts, or the first update fails.
 */
package app.dashboard.listener;

import androidx.lifecycle.Observer;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;

import app.auth.model.SavedAnswer;

import java.util.List;

/**
 * Hands every new category list to the dashboard grid.
 */
public class CategoriesObserver implements Observer<List<SavedAnswer>> {
    public final CardsDashboardActivity activity;

    public CategoriesObserver(CardsDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<SavedAnswer> categories) {
        activity.categoriesAdapter.categories = categories;
        activity.categoriesAdapter.notifyDataSetChanged();
    }
}
