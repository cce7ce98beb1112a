/*
 * Base binding for a form with a card spinner, a category name field in a text input layout, and
 * add and cancel buttons.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class CategoryFormBinding extends ViewDataBinding {
  /**
   * The views are accepted, but only component, root and field count are passed on.
   */
  public CategoryFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionButtons, Button add, Button cancel, Spinner cardSpinner,
      LinearLayout categoryImageLayout, EditText categoryName, LinearLayout header,
      TextInputLayout postLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
