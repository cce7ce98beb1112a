/*
 * Writes each card-list size under the tag "setCardList: " at error level; nothing is stored on
 * the activity, so the dashboard's views never change here.
 */
package app.dashboard.listener;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;

import app.auth.model.AccountRecord;

import java.util.List;

/**
 * Receives the list of all cards. The dashboard shows only categories, so the count is only
 * logged.
 */
public class CardsObserver implements Observer<List<AccountRecord>> {
    public final CardsDashboardActivity activity;

    public CardsObserver(CardsDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<AccountRecord> cards) {
        Log.e("setCardList: ", String.valueOf(cards.size()));
    }
}
