/*
 * Settings screen for the PIN. It loads a Facebook native banner with callbacks to
 * SettingPasswordAdListener and wires the change-PIN button. Pressing that button sets the shared
 * static AppState.forgotMode flag to true before opening PinResetActivity; HomeActivity's
 * first-time path to the same activity does not set it.
 */
package com.jalvator.idcardswallet.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.idcardswallet.R;

import app.util.CryptoUtils;
import app.ads.AdManager;
import app.wallet.main.state.AppState;
import ui.callbacks.SettingPasswordAdListener;

public class SettingPasswordActivity extends AppCompatActivity {

    public Button pinChangeButton;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout bannerLayout;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        CryptoUtils.prepareActivity(this);
        adManager=new AdManager(this);
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FacebookSettingNativeBannerId));
        NativeAdListener emapAdListener = new SettingPasswordAdListener(this);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(emapAdListener).build());

        pinChangeButton = (Button) findViewById(R.id.btnpinchange);
        pinChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity, so the flag is already true when PinResetActivity and
                // its fragments are created.
                AppState.forgotMode = true;
                Intent i = new Intent(SettingPasswordActivity.this, PinResetActivity.class);
                startActivity(i);
            }
        });

    }


}
