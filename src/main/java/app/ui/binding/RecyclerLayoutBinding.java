/*
 * Base binding for a screen with a RecyclerView and banner, native ad and rectangle containers;
 * only the RecyclerView is kept, as a public field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * The three container views are accepted but not stored.
   */
  public RecyclerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bannerContainer, NativeAdLayout nativeBannerAdContainer,
      LinearLayout rectangleContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
