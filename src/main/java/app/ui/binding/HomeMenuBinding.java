/*
 * Concrete binding for the home grid layout, built on CardGridBinding. The id table places
 * fourteen views in slots 1 to 14 and mapBindings fills a 15-slot array. The constructor reorders
 * those slots into the base constructor's parameter order, so the four cards and the settings icon
 * end up in CardGridBinding's public fields. Nothing is bound to variables; the dirty flag only
 * records whether a rebind request is outstanding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;
import com.jalvator.idcardswallet.R;

public class HomeMenuBinding extends CardGridBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewIds;
    static {
        // Slot numbers here decide the array index of each view, and the constructor's casts rely
        // on them: settings at 2 is read as an ImageView and startBtn at 5 as a CardView.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imgbanner, 1);
        sViewIds.put(R.id.settings, 2);
        sViewIds.put(com.karumi.dexter.R.id.topPanel, 3);
        sViewIds.put(R.id.centerPanel, 4);
        sViewIds.put(R.id.startBtn, 5);
        sViewIds.put(R.id.txtcardwallet, 6);
        sViewIds.put(R.id.moreBtn, 7);
        sViewIds.put(R.id.txtmoreapps, 8);
        sViewIds.put(R.id.rateusBtn, 9);
        sViewIds.put(R.id.txtrating, 10);
        sViewIds.put(R.id.shareBtn, 11);
        sViewIds.put(R.id.txtshare, 12);
        sViewIds.put(R.id.banner_container, 13);
        sViewIds.put(R.id.native_banner_ad_container, 14);
    }
    /**
     * Begins at -1; the constructor sets it to 1 and executeBindings to 0, and any nonzero value
     * means pending.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public HomeMenuBinding(androidx.databinding.DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, mapBindings(DataBindingComponent, root, 15, null, sViewIds));
    }
    private HomeMenuBinding(androidx.databinding.DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Slot 13, the banner container, comes first because it fills the base constructor's first
        // view parameter; slot 1 goes third, as imgbanner.
        super(DataBindingComponent, root, 0
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (CardView) bindings[7]
            , (NativeAdLayout) bindings[14]
            , (CardView) bindings[9]
            , (ImageView) bindings[2]
            , (CardView) bindings[11]
            , (CardView) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            );
        // Slot 0 is cast to RelativeLayout, so the layout root must be of that type.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding tag key so it can be looked
        // up from the view.
        root.setTag(R.id.dataBinding, this);
        // mark everything dirty and request a rebind
        synchronized(this) {
                dirtyFlags = 1L;
        }
        // Schedules the first binding pass, which only clears the flag.
        requestRebind();
    }

    // nothing is bound, so executing the bindings only clears the flags
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0L;
        }
    }

    // whether any bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        requestRebind();
    }

    // the layout declares no variables
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and value without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever marks the binding dirty.
        return false;
    }

}
