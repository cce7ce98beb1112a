/*
 * Places ad-network ads into layouts for the screens that call it. It uses Facebook Audience
 * Network first and falls back to Google AdMob when a Facebook banner or rectangle fails to load.
 * The context passed at construction is used for every ad view and resource lookup. The fields
 * keep the most recently created ad of each kind. loadInterstitialAd must run before
 * isInterstitialAdReady can return true. The banner and rectangle methods each put a new Facebook
 * view into the caller's container and then load it; on error, the container's contents are
 * swapped for an AdMob view of matching size.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalvator.idcardswallet.R;

import com.google.android.gms.ads.AdRequest;

public class AdManager {
    public Context context;

    public AdView bannerAdView;
    public AdView rectangleAdView;
    public InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * True only after loadInterstitialAd has created an ad that has finished loading and has not
     * been invalidated; false before any load has been started.
     */
    public boolean isInterstitialAdReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    public void loadInterstitialAd(InterstitialAdListener listener) {
        // Each call replaces the previous interstitial with a new one built from the resource unit
        // id; the caller's listener receives its load, error and display events.
        interstitialAd = new InterstitialAd(context, context.getString(R.string.FacebookInterstitialId));

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Unlike showRectangleAd, this empties the container first and takes the Facebook placement id
     * from the caller.
     */
    public void showBannerAd(LinearLayout container, String facebookBannerId) {
        bannerAdView = new AdView(context, facebookBannerId, AdSize.BANNER_HEIGHT_50);

        container.removeAllViews();
        container.addView(bannerAdView);

        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // On a Facebook load error the failed view is removed and an AdMob banner, whose
                // unit id comes from resources, is added in its place; the AdMob load result is
                // not observed.
                container.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(context.getString(R.string.Admob_banner_id));

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);
                container.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        }).build());
    }

    public void showRectangleAd(LinearLayout container) {
        rectangleAdView = new AdView(context, context.getString(R.string.FacebookRectangleId), AdSize.RECTANGLE_HEIGHT_250);

        // Views already in the container stay; only the error path below empties it.
        container.addView(rectangleAdView);

        rectangleAdView.loadAd(rectangleAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Same fallback as the banner, but with AdMob's medium rectangle size so the space
                // taken matches the Facebook 250-high rectangle.
                container.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(context.getString(R.string.Admob_rectangle_id));

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);
                container.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        }).build());
    }
}
