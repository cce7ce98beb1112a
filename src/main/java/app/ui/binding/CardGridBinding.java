/*
 * Base binding for a home grid layout with banner and ad containers, panels, four card buttons, a
 * settings icon and text labels. Of the fourteen views the constructor receives, it keeps the four
 * cards and the settings image as public fields for callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;

public abstract class CardGridBinding extends ViewDataBinding {
  public final CardView moreBtn;

  public final CardView rateusBtn;

  public final ImageView settingsIcon;

  public final CardView shareBtn;

  public final CardView startBtn;

  public CardGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bannerContainer, LinearLayout centerPanel, LinearLayout imgbanner,
      CardView moreBtn, NativeAdLayout nativeBannerAdContainer, CardView rateusBtn,
      ImageView settings, CardView shareBtn, CardView startBtn, LinearLayout topPanel,
      TextView txtcardwallet, TextView txtmoreapps, TextView txtrating, TextView txtshare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreBtn = moreBtn;
    this.rateusBtn = rateusBtn;
    // The parameter named settings is stored as settingsIcon.
    this.settingsIcon = settings;
    this.shareBtn = shareBtn;
    this.startBtn = startBtn;
  }
}
