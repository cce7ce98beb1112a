/*
 * Concrete binding for a list screen, built on RecyclerLayoutBinding. Four ids fill slots 1 to 4
 * of a 5-slot array. The constructor hands the banner, native ad, rectangle and recycler views to
 * the base in its parameter order, so the RecyclerView ends up in the public recyclerView field.
 * No variables are bound; the dirty flag only marks an outstanding rebind request.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.jalvator.idcardswallet.R;

public class ListScreenBinding extends RecyclerLayoutBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewIds;
    static {
        // Slot 0 is reserved for the root, so the recycler view takes slot 1 and the array needs 5
        // slots.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.recyclerView, 1);
        sViewIds.put(R.id.rectangle_container, 2);
        sViewIds.put(R.id.banner_container, 3);
        sViewIds.put(R.id.native_banner_ad_container, 4);
    }
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public ListScreenBinding(androidx.databinding.DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, mapBindings(DataBindingComponent, root, 5, null, sViewIds));
    }
    private ListScreenBinding(androidx.databinding.DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // The banner container from slot 3 comes first to match the base constructor's parameter
        // order; the RecyclerView from slot 1 goes last.
        super(DataBindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (NativeAdLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            );
        // Slot 0 is cast to RelativeLayout, and its tag is then cleared.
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
