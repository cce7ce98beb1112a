/*
 * Draws a native banner ad on the cards list screen when the activity's current nativeBannerAd
 * finishes loading. It replaces whatever sits in banner_container with a new NativeAdLayout and
 * inflates the ad unit layout into that. It then fills the title, social context, sponsored label
 * and call-to-action views from the ad, and registers the title and button for clicks. If loading
 * fails, the activity's adManager shows an ordinary banner in the same container using the card
 * list banner id. The other callbacks are empty.
 */
package app.cards.dialogs;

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
import com.jalvator.idcardswallet.Activities.CardsList.CardsListActivity;
import com.jalvator.idcardswallet.R;

import java.util.ArrayList;
import java.util.List;

public class CardsListAdListener implements NativeAdListener {

    // fields
    public final CardsListActivity activity;


    /**
     * @param AdActivity All Activity which implements the same layout
     */
    public CardsListAdListener(final CardsListActivity AdActivity) {

        // initialize fields
        activity = AdActivity;
    }


    @Override
    public void onMediaDownloaded(final Ad ad) {

    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Uses the same container that onAdLoaded fills, so a failed native load leaves a banner
        // where the native ad would have been.
        activity.adManager.showBannerAd(activity.findViewById(
                R.id.banner_container), activity.getString(R.string.FacebookCardListBannerId));
    }

    @Override
    public void onAdLoaded(final Ad ad) {

        // Acts only when the callback's ad is the very object the activity holds. This skips
        // results from any other ad instance, and a null field means nothing is drawn.
        if ((activity.nativeBannerAd != null) && (activity.nativeBannerAd == ad)) {
            // Unregister last ad
            activity.nativeBannerAd.unregisterView();

            // Add the Ad view into the ad container.
            activity.nativeAdLayout = new NativeAdLayout(activity);
            LinearLayout banner_container = activity.findViewById(R.id.banner_container);
            // Emptying the container first drops any earlier native layout or fallback banner, so
            // a second load replaces rather than appends.
            banner_container.removeAllViews();
            banner_container.addView(activity.nativeAdLayout);

            // Inflate the Ad view.
            activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(
                    R.layout.native_banner_ad_unit, activity.nativeAdLayout, false);
            // The layout is inflated with attachToRoot false so inflate returns the LinearLayout
            // root that the cast expects. It is then attached here by hand.
            activity.nativeAdLayout.addView(activity.adContainer);

            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = activity.adContainer.findViewById(
                    R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(
                    activity, activity.nativeBannerAd, activity.nativeAdLayout);
            adChoicesContainer.removeAllViews();
            // Index 0 places the options view at the start of the emptied choices container.
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView        nativeAdTitle         = activity.adContainer.findViewById(
                    R.id.native_ad_title);
            TextView        nativeAdSocialContext = activity.adContainer.findViewById(
                    R.id.native_ad_social_context);
            TextView        sponsoredLabel        = activity.adContainer.findViewById(
                    R.id.native_ad_sponsored_label);
            MediaView       nativeAdIconView      = activity.adContainer.findViewById(
                    R.id.native_icon_view);
            Button          nativeAdCallToAction  = activity.adContainer.findViewById(
                    R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
            // INVISIBLE keeps the button's layout space when the ad has no call to action, so the
            // row does not shift.
            nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ?
                                               View.VISIBLE :
                                               View.INVISIBLE);

            nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // adContainer is the registered ad view and nativeAdIconView shows the ad icon. Of the
            // listed views, only the title and the button react to clicks.
            activity.nativeBannerAd.registerViewForInteraction(
                    activity.adContainer, nativeAdIconView, clickableViews);

        }
    }

    @Override
    public void onAdClicked(final Ad ad) {

    }

    @Override
    public void onLoggingImpression(final Ad ad) {

    }
}
