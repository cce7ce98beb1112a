/*
 * Home screen that lists card categories in a two-column grid. onCreate applies the stored theme
 * color and starts loading a native banner and an interstitial ad. It then sets up the
 * data-binding layout, a single-thread executor and three activity-scoped view models, and
 * observes cards and categories. The options menu either opens a dialog to add a category or opens
 * the password settings screen. Every observer and listener object here receives this activity as
 * a constructor argument.
 */
package com.jalvator.idcardswallet.Activities.Dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.idcardswallet.Activities.SettingPasswordActivity;
import com.jalvator.idcardswallet.Database.AppDatabase;
import com.jalvator.idcardswallet.R;

import app.ads.AdManager;
import app.cards.adapter.CategoryAdapter;
import app.cards.adapter.ImageAdapter;
import app.wallet.main.state.AppState;
import app.dashboard.listener.AddCardClickListener;
import app.dashboard.listener.AdapterDataObserver;
import app.dashboard.listener.CardsObserver;
import app.dashboard.listener.CategoriesObserver;
import app.dashboard.listener.DismissDialogClickListener;
import app.dashboard.listener.NativeBannerAdListener;
import app.dashboard.listener.SaveCardClickListener;
import app.database.DatabaseProvider;
import app.ui.binding.RecyclerLayoutBinding;
import app.util.CryptoUtils;
import app.viewmodel.CardViewModel;
import app.viewmodel.CategoryViewModel;
import app.viewmodel.ImageViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CardsDashboardActivity extends AppCompatActivity {
    public CategoryViewModel categoryViewModel;
    public RecyclerLayoutBinding binding;
    public CategoryAdapter categoriesAdapter;
    public CardViewModel cardViewModel;
    public ImageViewModel imageViewModel;
    public AppDatabase database;
    /**
     * A single worker thread runs submitted tasks one at a time, in submission order.
     */
    public ExecutorService backgroundExecutor;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad manager must exist before the rectangle and interstitial ads are requested
        // further down.
        adManager = new AdManager(this);
        AppState.themeColor = CryptoUtils.loadInt(this, "color", 0);
        if (AppState.themeColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // getColor(int, Theme) needs API 23, so older devices use the one-argument form. The
            // status bar color exists only from Lollipop, so below that the status bar is left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(AppState.themeColor, getTheme()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(AppState.themeColor));
            }
        }

        String placementId = getString(R.string.FacebookDashBoardNativeBannerId);
        // The placement id comes from a string resource, and the banner's load listener is given
        // this activity.
        nativeBannerAd = new NativeBannerAd(this, placementId);
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new NativeBannerAdListener(this))
                        .build());

        // setContentView through DataBindingUtil must run before findViewById and before
        // binding.recyclerView is used below.
        binding = (RecyclerLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_cards_dashboard);

        adManager.showRectangleAd((LinearLayout) findViewById(R.id.rectangle_container));
        // Shows the interstitial as soon as it has loaded
        adManager.loadInterstitialAd(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The readiness check keeps show from running on an interstitial that cannot be
                // displayed.
                if (adManager.isInterstitialAdReady()) {
                    adManager.interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {}

            // A failed interstitial load does nothing and is not retried.
            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {}

            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });

        database = DatabaseProvider.getDatabase(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        // ViewModelProvider(this) scopes each view model to this activity, so it survives
        // configuration changes such as rotation.
        categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        imageViewModel = new ViewModelProvider(this).get(ImageViewModel.class);
        cardViewModel = new ViewModelProvider(this).get(CardViewModel.class);
        getSupportActionBar().setTitle("Cards Categories");
        CryptoUtils.configureActivity(this);

        categoriesAdapter = new CategoryAdapter(this);
        // Raising the list above its siblings in the layout keeps it drawn over the ad containers
        // that share that layout.
        binding.recyclerView.bringToFront();
        binding.recyclerView.setAdapter(categoriesAdapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Both observers use the activity as lifecycle owner, so they receive updates only while
        // it is active and are removed when it is destroyed.
        cardViewModel.cards.observe(this, new CardsObserver(this));
        categoryViewModel.categories.observe(this, new CategoriesObserver(this));
    }

    /**
     * A new adapter replaces this one each time the add dialog opens.
     */
    public ImageAdapter spinnerAdapter;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.add_new) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            // The view is inflated with a null parent because the AlertDialog supplies its own
            // container.
            View dialogView = inflater.inflate(R.layout.main_card_design, null);
            EditText editText = dialogView.findViewById(R.id.category_name);
            Spinner spinner = dialogView.findViewById(R.id.card_spinner);
            LinearLayout linearLayout = dialogView.findViewById(R.id.header);
            spinnerAdapter = new ImageAdapter(this);
            spinner.setAdapter(spinnerAdapter);
            Button button = dialogView.findViewById(R.id.add);
            Button cancelButton = dialogView.findViewById(R.id.cancel);
            if (AppState.themeColor != 0) {
                linearLayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(AppState.themeColor)));
            }

            // This observer is registered each time the dialog opens, with the activity as
            // lifecycle owner. It is therefore removed only when the activity is destroyed.
            imageViewModel.images.observe(this, new AdapterDataObserver(this));
            button.setOnClickListener(new AddCardClickListener(this, editText, spinner));
            builder.setView(dialogView);
            // The dialog must exist before the next two listeners are built, because both receive
            // it so they can close it.
            Dialog dialog = builder.create();
            // Replaces the listener set above once the dialog exists
            button.setOnClickListener(new SaveCardClickListener(this, spinner, editText, dialog));
            cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.show();
        } else if (id == R.id.setting) {
            Intent intent = new Intent(this, SettingPasswordActivity.class);
            startActivity(intent);
        }
        // The superclass result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cards_menu resource supplies the add_new and setting item ids checked in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.cards_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Lets a category save already handed to the worker finish, then ends its thread.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }
}
