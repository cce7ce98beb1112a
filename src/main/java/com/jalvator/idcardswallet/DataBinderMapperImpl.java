/*
 * Maps this app's data-binding layouts to their binding classes. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant from 1 to 5. getDataBinder
 * then checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding, while getLayoutId does the reverse lookup from tag to resource id. Layouts
 * missing from the tables yield null or 0, and collectDependencies adds the base adapters mapper
 * from the data binding library.
 */
package com.jalvator.idcardswallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActionSheetBindingImpl;
import app.ui.binding.CategoryFormBindingImpl;
import app.ui.binding.HomeMenuBinding;
import app.ui.binding.ListScreenBinding;
import app.ui.binding.SplashBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not a data-binding layout"; that
   * is why the local constants start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  private static final int LAYOUT_ACTIVITYCARDSDASHBOARD = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_MAINCARDDESIGN = 4;

  private static final int LAYOUT_MAINIMGDIALOG = 5;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvator.idcardswallet.R.layout.activity_cards_dashboard, LAYOUT_ACTIVITYCARDSDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvator.idcardswallet.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvator.idcardswallet.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvator.idcardswallet.R.layout.main_card_design, LAYOUT_MAINCARDDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalvator.idcardswallet.R.layout.main_img_dialog, LAYOUT_MAINIMGDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.activity_home maps to 2, and the root's tag must then equal
    // "layout/activity_home_0" to get a HomeMenuBinding; an unknown id maps to 0 and falls through
    // to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout a tagless root is an error and throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCARDSDASHBOARD: {
          if ("layout/activity_cards_dashboard_0".equals(tag)) {
            return new ListScreenBinding(bindingComponent, view);
          }
          // A tag that does not match the expected string throws an exception that includes the
          // tag actually received.
          throw new IllegalArgumentException("The tag for activity_cards_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new SplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINCARDDESIGN: {
          if ("layout/main_card_design_0".equals(tag)) {
            return new CategoryFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_card_design is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINIMGDIALOG: {
          if ("layout/main_img_dialog_0".equals(tag)) {
            return new ActionSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_img_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root variant: none of the five layouts has a binding built here, so it returns null
    // for every input, after throwing if a known layout's first view has no tag; a null or empty
    // array returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 is known, as "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag returns 0, the same "no layout" value that INTERNAL_LAYOUT_ID_LOOKUP
    // uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a nested holder class, this table is only built the first time it is accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys mirror the tag strings checked in getDataBinder, so a new layout must be added to
     * both tables and to INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_cards_dashboard_0", com.jalvator.idcardswallet.R.layout.activity_cards_dashboard);
      sKeys.put("layout/activity_home_0", com.jalvator.idcardswallet.R.layout.activity_home);
      sKeys.put("layout/activity_main_0", com.jalvator.idcardswallet.R.layout.activity_main);
      sKeys.put("layout/main_card_design_0", com.jalvator.idcardswallet.R.layout.main_card_design);
      sKeys.put("layout/main_img_dialog_0", com.jalvator.idcardswallet.R.layout.main_img_dialog);
    }
  }
}
