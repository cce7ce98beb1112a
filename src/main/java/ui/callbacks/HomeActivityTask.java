/*
 * Links an ad's lifecycle callbacks to a home screen. The listener keeps the screen it was built
 * with. When the ad is dismissed, it asks that screen to open the next one.
 */
package ui.callbacks;

import com.jalvator.idcardswallet.Activities.HomeActivity;

import com.google.android.gms.ads.AdListener;

        public class HomeActivityTask extends AdListener {
            /**
             * Set once in the constructor, so every callback acts on the same home screen
             * instance.
             */
            public final HomeActivity activity;
            public HomeActivityTask(HomeActivity activity) {
                super();
                this.activity = activity;
            }
            @Override
            public void onAdLoaded() {

            }
            /**
             * Only onAdClosed() moves on to the next screen; onAdLoaded() leaves the screen unchanged.
             */
            @Override
            public void onAdClosed() {
                HomeActivity activity = this.activity;
                int noColor = HomeActivity.NO_COLOR;
                // Runs only after the ad is closed, so the next screen never opens while the ad is
                // still showing.
                activity.openNextScreen();
            }
        }
