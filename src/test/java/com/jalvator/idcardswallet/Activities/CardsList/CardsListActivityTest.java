/*
 * Checks that the cards list shows only the cards whose category equals
 * AppState.selectedCategoryId, opens the details screen for a tapped card and opens the new-card
 * screen from the menu. Three cards are seeded through CardViewModel before the activity starts.
 * The activity is then driven with Robolectric, and the intents it started are read back through
 * its shadow.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.idcardswallet.AppTest;
import com.jalvator.idcardswallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.auth.model.AccountRecord;
import app.cards.adapter.CardsListAdapter;
import app.viewmodel.CardViewModel;
import app.wallet.main.state.AppState;

public class CardsListActivityTest extends AppTest {

    @Test
    public void listShowsTheChosenCategorysCardsAndOpensThem() throws Exception {
        CardViewModel cards = new CardViewModel(RuntimeEnvironment.getApplication());
        cards.insertCard(new AccountRecord("Visa", "f1", "b1", 2));
        cards.insertCard(new AccountRecord("Library", "f2", "b2", 3));
        // Two of the three cards carry category 2 and one carries 3, so the list must filter down
        // to exactly two rows; the test expects them in the order inserted, with Mastercard
        // second.
        cards.insertCard(new AccountRecord("Mastercard", "f3", "b3", 2));
        // seeded category 2 is "Credit Cards"
        AppState.selectedCategoryId = 2;
        CardsListActivity activity = Robolectric.buildActivity(CardsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cards_recycler_view);
        // The title, the item count and a bound holder at position 1 are waited for together,
        // because the rows arrive after setup and the cast on the next line needs that holder to
        // exist.
        waitFor(() -> "Credit Cards".equals(String.valueOf(activity.getSupportActionBar().getTitle()))
                && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        CardsListAdapter.CardHolder second = (CardsListAdapter.CardHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Mastercard", second.name.getText().toString());

        second.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped card's id is handed on through the shared AppState rather than the intent, so
        // it is compared there against the adapter's second row.
        assertEquals(activity.cardsAdapter.cards.get(1).id, AppState.selectedCardId);

        shadowOf(activity).clickMenuItem(R.id.addnewcard);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCardActivity.class.getName(), intent.getComponent().getClassName());
        // Adding from the list must leave edit mode off, so the next screen saves a new card.
        assertFalse(AppState.isEditMode);
    }
}
