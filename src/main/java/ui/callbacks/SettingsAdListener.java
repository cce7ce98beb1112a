/*
 * Builds a native banner ad inside the settings screen's banner container and switches to a
 * standard banner ad if the native load fails. The listener operates on its activity's fields. It
 * reads nativeBannerAd and adManager, and replaces nativeAdLayout and bannerLayout each time a
 * load succeeds. Only the error and load callbacks do anything. The click, impression and media
 * callbacks are left empty.
 */
package ui.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.idcardswallet.Activities.SettingsActivity;
import com.jalvator.idcardswallet.R;

import java.util.ArrayList;
import java.util.List;

    public class SettingsAdListener implements NativeAdListener {
        /**
         * The settings screen whose container, resources and shared ad fields this listener reads
         * and writes.
         */
        public final SettingsActivity activity;
        @Override
        public void onError(Ad ad, AdError adError) {
            SettingsActivity activity = this.activity;
            LinearLayout bannerContainer = (LinearLayout)activity.findViewById(R.id.banner_container);
            String bannerId = this.activity.getString(R.string.FacebookSettingBannerId);
            // The fallback banner reuses the FacebookSettingBannerId string resource, the same id
            // the password setting screen's listener reads.
            activity.adManager.showBannerAd(bannerContainer, bannerId);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            SettingsActivity activity = this.activity;
            NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
            // Skips events for any ad that is not the exact object in the activity's field,
            // including when that field is null.
            if (nativeBannerAd != null && nativeBannerAd == ad) {
                activity.getClass();
                // Removes the previous view binding so the ad is attached only to the layout built
                // in this call.
                nativeBannerAd.unregisterView();

                // Add the Ad view into the ad container.

                activity.nativeAdLayout = new NativeAdLayout(activity);
                LinearLayout adContainer = (LinearLayout) activity.findViewById(R.id.banner_container);
                // Empties the container so each successful load leaves only one banner in it.
                adContainer.removeAllViews();
                adContainer.addView(activity.nativeAdLayout);

                // Create native UI using the ad metadata.
                LayoutInflater inflater = LayoutInflater.from(activity);
                // The view is inflated unattached and then added explicitly to the new native ad
                // layout.
                activity.bannerLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, activity.nativeAdLayout, false);
                activity.nativeAdLayout.addView(activity.bannerLayout);


                RelativeLayout adChoicesContainer = (RelativeLayout) activity.bannerLayout.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
                adChoicesContainer.removeAllViews();
                // The container is cleared before the options view goes in at index 0, so options
                // controls never pile up.
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = (TextView) activity.bannerLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) activity.bannerLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = (TextView) activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = (MediaView)activity.bannerLayout.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = (Button) activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE, so a call-to-action-free ad keeps the button's space
                // and the text does not move.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // You can use the following to specify the clickable areas.
                List<View> clickableViews = new ArrayList();
                clickableViews.add(nativeAdTitle);
                // The clickable list holds only the title and the call-to-action button.
                clickableViews.add(nativeAdCallToAction);
                // Registers the layout and icon view with the ad so that taps on the two listed
                // views go to the ad.
                nativeBannerAd.registerViewForInteraction(activity.bannerLayout, nativeAdIconView, (List) clickableViews);

            }

        }

        // call back received when ad is clicked.
        @Override
        public void onAdClicked(Ad ad) {
        }

        // call back received when impression is logged.
        @Override
        public void onLoggingImpression(Ad ad) {
        }

        // call back received when media is downloaded.
        @Override
        public void onMediaDownloaded(Ad ad) {
        }


        public SettingsAdListener(SettingsActivity activity) {
            this.activity = activity;
        }
    }
