/*
 * Base binding for a layout with an animation view, a relative layout and a text view; only
 * component, root and field count reach ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimationBinding extends ViewDataBinding {
  public AnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, RelativeLayout relativeLayout, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
