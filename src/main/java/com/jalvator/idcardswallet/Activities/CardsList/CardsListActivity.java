/*
 * Lists the cards of the category whose id was in AppState.selectedCategoryId. The category's name
 * from CategoryViewModel becomes the action bar title. The category's cards from CardViewModel
 * replace the CardsListAdapter's list in a vertical RecyclerView on every change. A rectangle ad
 * and a native banner ad load when the screen opens, and the menu opens NewCardActivity to add a
 * card.
 */
package com.jalvator.idcardswallet.Activities.CardsList;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.idcardswallet.R;

import app.ads.AdManager;
import app.auth.model.AccountRecord;
import app.auth.model.SavedAnswer;
import app.cards.adapter.CardsListAdapter;
import app.cards.dialogs.CardsListAdListener;
import app.util.CryptoUtils;
import app.database.DatabaseProvider;
import app.wallet.main.state.AppState;
import app.viewmodel.CardViewModel;
import app.viewmodel.CategoryViewModel;

import java.util.List;

public class CardsListActivity extends AppCompatActivity {
    public CardViewModel cardViewModel;
    public RecyclerView cardsRecyclerView;
    public CardsListAdapter cardsAdapter;
    public CategoryViewModel toolbarViewModel;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    public AdManager adManager;
    /**
     * Read once when the activity object is built, so the category must be selected in AppState
     * before this activity starts.
     */
    public int cardType = AppState.selectedCategoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards_list);
        CryptoUtils.prepareActivity(this);
        adManager = new AdManager(this);
        LinearLayout rectangleContainer = findViewById(R.id.rectangle_container);
        adManager.showRectangleAd(rectangleContainer);
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FacebookCardListNativeBannerId));
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new CardsListAdListener(this))
                        .build());
        CryptoUtils.configureActivity(this);
        // A nonzero saved "color" is a color resource id used for the action bar background; 0
        // leaves the default look.
        AppState.themeColor = CryptoUtils.loadInt(CardsListActivity.this, "color", 0);
        if (AppState.themeColor != 0) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        cardViewModel = new ViewModelProvider(this).get(CardViewModel.class);
        toolbarViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        ActionBar actionBar = getSupportActionBar();
        // Shows the name of the first matching category as the title; an empty result leaves the
        // title unchanged.
        toolbarViewModel.getCategoryById(cardType).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List<SavedAnswer> savedAnswerList = (List) o;
                if (savedAnswerList.size() > 0)
                    actionBar.setTitle(savedAnswerList.get(0).name);
            }
        });
        // cardsAdapter is assigned further down, but LiveData calls observers only once the
        // activity is at least started, after onCreate returns, so the adapter exists by then.
        cardViewModel.getCardsByCategory(cardType).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List<AccountRecord> categoryList = (List) o;
                cardsAdapter.cards = categoryList;
                cardsAdapter.notifyDataSetChanged();
                Log.e("setCardList: ", String.valueOf(categoryList.size()));

            }
        });
        cardsRecyclerView = findViewById(R.id.cards_recycler_view);
        // Draws the list above its sibling views in the layout.
        cardsRecyclerView.bringToFront();


        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DatabaseProvider.getDatabase(this);
        cardsAdapter = new CardsListAdapter(this);
        cardsRecyclerView.setAdapter(cardsAdapter);
        // A second observer on the same category query; on each change it also swaps in the new
        // card list and redraws the whole list.
        cardViewModel.getCardsByCategory(cardType).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List<AccountRecord> categoryList = (List) o;
                cardsAdapter.cards = categoryList;
                cardsAdapter.notifyDataSetChanged();

                Log.e("setCardList: ", String.valueOf(categoryList.size()));

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_card_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The add-card item opens NewCardActivity.
        if (id == R.id.addnewcard) {
            Intent intent = new Intent(CardsListActivity.this, NewCardActivity.class);
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

}
