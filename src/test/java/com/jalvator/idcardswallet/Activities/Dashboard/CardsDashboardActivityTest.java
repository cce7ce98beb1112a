/*
 * Tests the category dashboard: a two-column grid of the nine seeded categories, an add dialog
 * that takes a name and one of eight pictures from a spinner, taps that open a category's cards,
 * and the settings menu entry. start and openAddDialog wait for the data that loads after setup
 * before returning, so the tests can assert on rows, pictures and spinner entries straight away.
 */
package com.jalvator.idcardswallet.Activities.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.idcardswallet.Activities.CardsList.CardsListActivity;
import com.jalvator.idcardswallet.Activities.SettingPasswordActivity;
import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.auth.model.SavedAnswer;
import app.cards.adapter.CategoryAdapter;
import app.wallet.main.state.AppState;

public class CardsDashboardActivityTest extends AppTest {

    /**
     * The category rows and the eight pictures both load after setup, and position 0 must be bound
     * before the tests cast its holder, so all three are waited for together.
     */
    CardsDashboardActivity start() throws InterruptedException {
        CardsDashboardActivity activity = Robolectric.buildActivity(CardsDashboardActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // the 9 seeded categories, laid out with their pictures
        waitFor(() -> grid.getAdapter().getItemCount() == 9 && activity.categoriesAdapter.images.size() == 8
                && grid.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    /**
     * The menu item shows the dialog at once, but the spinner's eight picture entries fill in
     * later, so the dialog is returned only once they are there.
     */
    Dialog openAddDialog(CardsDashboardActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.add_new);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spinner spinner = dialog.findViewById(R.id.card_spinner);
        waitFor(() -> spinner.getAdapter().getCount() == 8);
        return dialog;
    }

    @Test
    public void dashboardShowsSeededCategoriesAddsOneAndOpensItsScreens() throws Exception {
        CardsDashboardActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        CategoryAdapter.CategoryHolder first = (CategoryAdapter.CategoryHolder) grid.findViewHolderForAdapterPosition(0);
        assertEquals("Business Cards", first.name.getText().toString());
        assertNotNull(first.image.getDrawable());
        // Index 8 is the last of the nine seeded rows.
        assertEquals("Passport", activity.categoriesAdapter.categories.get(8).name);

        // a named category with the third picture
        Dialog dialog = openAddDialog(activity);
        Spinner spinner = dialog.findViewById(R.id.card_spinner);
        // Index 2 is the third picture in the spinner; its id must end up as the new category's
        // imageId.
        spinner.setSelection(2);
        ((EditText) dialog.findViewById(R.id.category_name)).setText("Library Card");
        ((Button) dialog.findViewById(R.id.add)).performClick();
        assertFalse(dialog.isShowing());
        // The grid grows from 9 to 10 rows once the insert is read back, and the new category is
        // appended at index 9.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        SavedAnswer added = activity.categoriesAdapter.categories.get(9);
        assertEquals("Library Card", added.name);
        assertEquals(activity.spinnerAdapter.getItem(2).id, added.imageId);

        // a tap on a category opens its cards
        first.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardsListActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen category reaches CardsListActivity through AppState.selectedCategoryId, not
        // through the intent.
        assertEquals(activity.categoriesAdapter.categories.get(0).id, AppState.selectedCategoryId);

        shadowOf(activity).clickMenuItem(R.id.setting);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void emptyNameIsRefusedAndCancelCloses() throws Exception {
        CardsDashboardActivity activity = start();
        Dialog dialog = openAddDialog(activity);
        ((Button) dialog.findViewById(R.id.add)).performClick();
        // An empty name only shows a toast and keeps the dialog open.
        assertEquals("Please Enter Category Name!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((Button) dialog.findViewById(R.id.cancel)).performClick();
        assertFalse(dialog.isShowing());
        // Waiting on an empty task submitted to backgroundExecutor, then idling the main looper
        // for 500 ms, gives any stray insert time to reach the adapter, so a count of 9 shows that
        // cancel added nothing.
        activity.backgroundExecutor.submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(9, activity.categoriesAdapter.getItemCount());
    }
}
