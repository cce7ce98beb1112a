/*
 * Hosts the PIN reset flow in R.id.frameLayout. It first adds a SecurityQuestionFragment, and when
 * proceed() is called through the QuestionCompletionListener interface it swaps that for
 * SetPinFragment. It also tints the top panel from the saved "color" value, copying it into
 * AppState.themeColor, and loads a Facebook native banner whose callbacks go to
 * PinResetAdListener. HomeActivity opens it when no PIN is stored, and SettingPasswordActivity
 * opens it after setting AppState.forgotMode.
 */
package com.jalvator.idcardswallet.Activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.idcardswallet.R;

import app.util.CryptoUtils;
import app.ads.AdManager;
import app.auth.callback.QuestionCompletionListener;
import app.auth.ui.SecurityQuestionFragment;
import app.auth.ui.SetPinFragment;
import app.wallet.main.state.AppState;
import ui.callbacks.PinResetAdListener;

public class PinResetActivity extends AppCompatActivity implements QuestionCompletionListener {
    public LinearLayout bannerLayout;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public AdManager adManager;
    public LinearLayout topPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_reset);
        CryptoUtils.prepareActivity(this);
        topPanel=(LinearLayout)findViewById(R.id.topPanel);

        CryptoUtils.configureActivity(this);

        // Same rule as HomeActivity.applyThemeColor: 0 means no saved color, and a non-zero value
        // is used as a color resource id.
        int color = CryptoUtils.loadInt(this, "color", 0);
        AppState.themeColor = color;
        if (color != 0) {
            topPanel.setBackgroundDrawable(new ColorDrawable(getResources().getColor(color)));
        }

        //Facebook native banner Ad
        adManager = new AdManager(this);
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FacebookPinResetNativeBannerId));
        NativeAdListener emapAdListener = new PinResetAdListener(this);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(emapAdListener).build());

        // The question step always comes first; the container starts empty, so the fragment is
        // added rather than replaced.
        SecurityQuestionFragment quesAsk = new SecurityQuestionFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
         fragmentTransaction.add(R.id.frameLayout, quesAsk);
        fragmentTransaction.commit();
    }

    @Override
    public void proceed() {
        SetPinFragment setPinFragment = new SetPinFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Replace removes the question fragment so only SetPinFragment stays in the container;
        // with no addToBackStack call, Back leaves the activity instead of returning to the
        // questions.
        fragmentTransaction.replace(R.id.frameLayout, setPinFragment);
        fragmentTransaction.commit();
    }
}
