/*
 * Shows the home menu and routes the user onward from it. On creation it inflates activity_home
 * through data binding, starts loading a Facebook native banner and an AdMob interstitial, applies
 * the saved theme color, and wires the settings, start, rate, share and more-apps buttons. The
 * theme color is read again in onResume, so a color chosen on another screen appears when the user
 * comes back. The start button opens PIN setup or sign-in depending on whether a stored PIN value
 * exists, then reloads the interstitial with a HomeActivityTask listener. The saved color is also
 * copied into the static AppState.themeColor, which PinResetActivity writes as well.
 */
package com.jalvator.idcardswallet.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalvator.idcardswallet.R;

import app.util.CryptoUtils;
import app.ads.AdManager;
import app.ui.binding.CardGridBinding;
import ui.callbacks.HomeActivityTask;
import ui.callbacks.HomeAdListener;
import app.wallet.main.state.AppState;

public class HomeActivity extends AppCompatActivity {

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout bannerLayout;
    public AdManager adManager;
    public TextView txtCardWallet,txtShare,txtRating,txtMoreApps;
    public LinearLayout imageBannerLayout;
    /**
     * A value of 0 means no theme color has been saved; applyThemeColor compares against it before
     * recoloring anything.
     */
    public static final int NO_COLOR = 0;
    public InterstitialAd interstitialAd;
    public CardGridBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the generated binding, whose settingsIcon, startBtn, rateusBtn, shareBtn and
        // moreBtn fields get the click handlers below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        CryptoUtils.prepareActivity(this);
        // These views must be found before applyThemeColor runs, because it recolors them directly
        // and would throw a NullPointerException on a null view.
        imageBannerLayout=(LinearLayout) findViewById(R.id.imgbanner);
        txtCardWallet=findViewById(R.id.txtcardwallet);
        txtMoreApps=findViewById(R.id.txtmoreapps);
        txtRating=findViewById(R.id.txtrating);
        txtShare=findViewById(R.id.txtshare);


        //facebook ads code
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adManager = new AdManager(this);
        // The placement id comes from string resources, and HomeAdListener receives this activity
        // so its load callbacks can reach the public ad fields.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FacebookNativeBannerId));
        NativeAdListener emapAdListener = new HomeAdListener(this);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(emapAdListener).build());

        //Admob Interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.InterstitalAdID));
        // This first interstitial request has no listener attached; the start button sets one and
        // requests again.
        interstitialAd.loadAd(new AdRequest.Builder().build());


        applyThemeColor();

        CryptoUtils.configureActivity(this);

        binding.settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent padIntent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(padIntent);
            }
        });

        binding.startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen starts before the ad listener is set and a new ad is requested,
                // so navigation never waits on the ad.
                openNextScreen();
                interstitialAd.setAdListener(new HomeActivityTask(HomeActivity.this));
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

        binding.rateusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    RatingDialog.Builder inAppReviewBuilder = new RatingDialog.Builder(HomeActivity.this);
                    inAppReviewBuilder.threshold(3f);
                    inAppReviewBuilder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override public void onFormSubmitted(String feedback) { }
                    });
                inAppReviewBuilder.build().show();

            }
        });

        binding.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\nLet me recommend you this application\n\n";
                    // The message ends with a Play Store details link built from this app's own
                    // package name.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    // The chooser makes the system show an app picker; any exception while
                    // building or starting the share intent is caught, so the tap then does
                    // nothing.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {

                }
            }
        });

        binding.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                i = new Intent(Intent.ACTION_VIEW);
                // The publisher id from string resources is appended as the id query parameter of
                // the store's developer page.
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.publisherID)));
                startActivity(i);
            }
        });

    }

    public final void openNextScreen() {
        // A null result under "password_value" means no PIN has been set yet, so the user goes to
        // PinResetActivity to create one; any other value leads to SigninActivity.
        String pin = CryptoUtils.loadString(this, "password_value");
        Intent i;
        if (pin == null)
            i = new Intent(this, PinResetActivity.class);
        else
            i = new Intent(this, SigninActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
            finish();
    }

    @Override
    public void onResume() {
        // Reapplies the theme and repeats configureActivity so changes made on other screens take
        // effect after returning here.
        super.onResume();
        applyThemeColor();
        CryptoUtils.configureActivity(this);
    }

    /**
     * Reads the saved "color" int, defaulting to NO_COLOR, and publishes it to AppState.themeColor
     * even when it is 0. A non-zero value goes through getResources().getColor, so it must be a
     * color resource id rather than an ARGB value; with 0 every view keeps its layout color.
     */
    public final void applyThemeColor() {
        int color = CryptoUtils.loadInt(this, "color", NO_COLOR);
        AppState.themeColor = color;
        if (color != NO_COLOR) {
            imageBannerLayout.setBackgroundColor(getResources().getColor(color));
            txtCardWallet.setTextColor(getResources().getColor(color));
            txtShare.setTextColor(getResources().getColor(color));
            txtRating.setTextColor(getResources().getColor(color));
            txtMoreApps.setTextColor(getResources().getColor(color));

         }
    }
}
