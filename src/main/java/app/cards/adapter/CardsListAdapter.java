/*
 * Binds the cards list: the owning CardsListActivity fills the public cards list, each row shows
 * one card's name, and a tap stores the card's id in AppState before opening CardDetailsActivity,
 * which reads it from there.
 */
package app.cards.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity;
import com.jalvator.idcardswallet.Activities.CardsList.CardsListActivity;
import com.jalvator.idcardswallet.R;

import app.auth.model.AccountRecord;
import app.wallet.main.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cards of one category by name. A tap opens the card's details.
 */
public class CardsListAdapter extends RecyclerView.Adapter<CardsListAdapter.CardHolder> {
    public CardsListActivity activity;
    /**
     * Replaced or filled from outside; whoever fills it must call a notify method afterwards,
     * since the adapter does not watch it.
     */
    public List<AccountRecord> cards = new ArrayList<>();

    public CardsListAdapter(CardsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.card_list_item, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final AccountRecord card = cards.get(position);
        holder.name.setText(card.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the start so the details screen finds the id when it is created.
                AppState.selectedCardId = card.id;
                activity.startActivity(new Intent(activity, CardDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public CardHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.card_item_name);
        }
    }
}
