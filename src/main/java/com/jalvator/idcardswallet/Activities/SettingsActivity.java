/*
 * Lets the user pick one of six theme colours and shows a native banner ad on the same screen.
 * onCreate loads the ad, whose results go to a SettingsAdListener built with this activity, and
 * then gives every colour button a click listener. A click stores the matching colour through
 * CryptoUtils and closes the screen. The button ids and the colour ids are kept in two parallel
 * arrays.
 */
package com.jalvator.idcardswallet.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.idcardswallet.R;

import app.ads.AdManager;
import app.util.CryptoUtils;
import ui.callbacks.SettingsAdListener;

/**
 * Theme colour settings. Choosing a colour saves its colour resource id as "color" and returns to
 * the previous screen, which shows it.
 */
public class SettingsActivity extends AppCompatActivity {

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout bannerLayout;
    public AdManager adManager;
    // The colour buttons and, at the same index, the colour each one saves.
    public static final int[] COLOR_BUTTONS = {R.id.colorIndigo, R.id.colorTeal, R.id.colorGreen,
            R.id.colorRed, R.id.colorPurple, R.id.colorBrown};
    /**
     * Must have at least as many entries as COLOR_BUTTONS, in the same order. The loop below
     * indexes this array by the button count, so a shorter array throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public static final int[] COLORS = {R.color.colorPrimary, R.color.themeTeal, R.color.themeGreen,
            R.color.themeRed, R.color.themePurple, R.color.themeBrown};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CryptoUtils.prepareActivity(this);
        CryptoUtils.configureActivity(this);

        //facebook ads code
        adManager = new AdManager(this);
        // The placement id comes from string resources. The load runs asynchronously, and its
        // success or error is reported to settingsAdListener, not returned here.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FacebookSettingNativeBannerId));
        NativeAdListener settingsAdListener = new SettingsAdListener(this);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(settingsAdListener).build());

        for (int i = 0; i < COLOR_BUTTONS.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own colour. For
            // i = 1, the teal button saves R.color.themeTeal.
            final int color = COLORS[i];
            findViewById(COLOR_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is written before finish(), so it is already stored when the
                    // previous screen resumes.
                    CryptoUtils.saveInt(SettingsActivity.this, "color", color);
                    finish();
                }
            });
        }
    }
}
