package com.jalvator.idcardswallet.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalvator.idcardswallet.R;

import d.e.b.a.c.b_2;
import d.e.b.a.e.a.d0;
import d.e.b.a.e.a.eb;
import d.e.b.a.e.a.gk2;
import d.e.b.a.e.a.kl2;
import d.e.b.a.e.a.om2;
import d.e.b.a.e.a.p;
import d.e.b.a.e.a.qm2;
import d.e.b.a.e.a.rm2;
import d.e.b.a.e.a.ya;
import app.util.CryptoUtils;
import app.ui.binding.AnimationBinding;

/**
 * Splash screen. It starts the ads SDK, then opens HomeActivity after 5000 ms.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnimationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        //Admob initialization
        om2 settingManager = om2.c();
        // d_4 is set before the work starts, so later calls skip initialization even if this
        // attempt throws.
        synchronized (settingManager.b) {
            if (!settingManager.d_4 && !settingManager.e) {
                settingManager.d_4 = true;
                try {
                    // ya.b is created on first use and reused afterwards.
                    if (ya.b == null) {
                        ya.b = new ya();
                    }
                    ya.b.a(this, null);
                    settingManager.b(this);
                    settingManager.c.f4(new eb());
                    settingManager.c.initialize();
                    kl2 manager = settingManager.c;
                    qm2 callback = new qm2(settingManager, this);
                    manager.W5(null, new b_2<>(callback));
                    d0.a(this);
                    p<Boolean> flag = d0.G2;
                    if (!gk2.j.f.a(flag).booleanValue() && !settingManager.a().endsWith("0")) {
                        d.e.b.a.a.w.a.a2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new rm2(settingManager);
                    }
                } catch (RemoteException e) {
                    d.e.b.a.a.w.a.Q1("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        CryptoUtils.prepareActivity(this);
        CryptoUtils.configureActivity(this);
        // Use a Handler to delay the transition to the second screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                // Finishing the splash keeps it off the back stack, so back from home does not
                // return here.
                finish();
                startActivity(i);
            }
        }, 5000);
    }

}
