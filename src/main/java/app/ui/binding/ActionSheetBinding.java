/*
 * Base binding for a layout with a header, an action-button row and two buttons; only component,
 * root and field count reach ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActionSheetBinding extends ViewDataBinding {
  public ActionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionButtons, Button capture, LinearLayout header, Button selectfromgallery) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
