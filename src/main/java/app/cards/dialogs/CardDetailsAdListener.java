/*
 * Reacts to native banner ad events on the card details screen by building the ad inside the
 * activity's banner_container. When the loaded ad is the one the activity currently holds in
 * nativeBannerAd, it does several steps. It swaps the container's contents for a new
 * NativeAdLayout, inflates the ad unit layout into it and fills the text and ad-choices views from
 * the ad. It then registers the title and call-to-action button for clicks. On a load error it
 * shows a regular banner through the activity's adManager instead. The remaining callbacks do
 * nothing.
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
import com.jalvator.idcardswallet.Activities.CardsList.CardDetailsActivity;
import com.jalvator.idcardswallet.R;

import java.util.ArrayList;
import java.util.List;

public class CardDetailsAdListener implements NativeAdListener {

    // fields
    public final CardDetailsActivity activity;


    /**
     * @param AdActivity All Activity which implements the same layout
     */
    public CardDetailsAdListener(final CardDetailsActivity AdActivity) {

        // initialize fields
        activity = AdActivity;
    }


    @Override
    public void onMediaDownloaded(final Ad ad) {

    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Targets the same banner_container that onAdLoaded fills, so the fallback banner takes
        // the place the native ad would have used. The id comes from the card details string
        // resource.
        activity.adManager.showBannerAd(
                activity.findViewById(R.id.banner_container), activity.getString(
                        R.string.FacebookCardDetailsBannerId));
    }

    @Override
    public void onAdLoaded(final Ad ad) {

        // The identity check ignores callbacks for any ad object other than the one the activity
        // holds now, such as an earlier request. A null field means no ad is held, so nothing is
        // drawn.
        if (
                (activity.nativeBannerAd != null) && (activity.nativeBannerAd == ad)) {

            // Unregister last ad
            activity.nativeBannerAd.unregisterView();

            // Add the Ad view into the ad container.
            activity.nativeAdLayout = new NativeAdLayout(activity);
            LinearLayout banner_container = activity.findViewById(R.id.banner_container);
            // Clearing first removes any previous native layout or fallback banner, so repeated
            // loads replace the ad instead of stacking views.
            banner_container.removeAllViews();
            banner_container.addView(activity.nativeAdLayout);

            // Inflate the Ad view.
            activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(
                    R.layout.native_banner_ad_unit, activity.nativeAdLayout, false);
            // Inflating with attachToRoot false returns the inflated LinearLayout root, which the
            // cast needs. With true it would return the NativeAdLayout parent, so the view is
            // added here by hand instead.
            activity.nativeAdLayout.addView(activity.adContainer);

            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = activity.adContainer.findViewById(
                    R.id.ad_choices_container);
            AdOptionsView   adOptionsView     = new AdOptionsView(
                    activity, activity.nativeBannerAd, activity.nativeAdLayout);
            adChoicesContainer.removeAllViews();
            // Index 0 puts the options view first in the choices container after it is emptied.
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView   nativeAdTitle           = activity.adContainer.findViewById(R.id.native_ad_title);
            TextView   nativeAdSocialContext   = activity.adContainer.findViewById(
                    R.id.native_ad_social_context);
            TextView   sponsoredLabel          = activity.adContainer.findViewById(
                    R.id.native_ad_sponsored_label);
            MediaView  nativeAdIconView        = activity.adContainer.findViewById(R.id.native_icon_view);
            Button     nativeAdCallToAction    = activity.adContainer.findViewById(
                    R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ?
                                               View.VISIBLE :
                                               View.INVISIBLE);
            nativeAdTitle.setText(
                    activity.nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(
                    activity.nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(
                    activity.nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // adContainer is the registered ad view and nativeAdIconView receives the ad icon.
            // Only the two views in the list, the title and button, respond to clicks.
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
