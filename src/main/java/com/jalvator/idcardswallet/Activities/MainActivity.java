/*
 * Splash screen: inflates activity_main through data binding, initializes the AdMob SDK, makes the
 * same two CryptoUtils calls as HomeActivity, and after 5000 ms replaces itself with HomeActivity.
 */
package com.jalvator.idcardswallet.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.MobileAds;
import com.jalvator.idcardswallet.R;

import app.util.CryptoUtils;
import app.ui.binding.AnimationBinding;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnimationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        //Admob initialization
        MobileAds.initialize(this);
        CryptoUtils.prepareActivity(this);
        CryptoUtils.configureActivity(this);
        // Use a Handler to delay the transition to the second screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                // Finishing the splash before starting the home screen removes it from the back
                // stack, so Back from the home screen does not return here.
                finish();
                startActivity(i);
            }
        }, 5000);
    }

}
