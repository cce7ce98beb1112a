/*
 * Binds the action-sheet layout: the static id table tells mapBindings which array slot each view
 * goes to, and that array feeds the base constructor. The layout binds no variables, so the dirty
 * flag only records whether a rebind request is pending, set by the constructor and invalidateAll
 * and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.jalvator.idcardswallet.R;

public class ActionSheetBindingImpl extends ActionSheetBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewIds;
    static {
        // Slot 0 is left for the root layout, so the four ids take slots 1 to 4 and mapBindings is
        // sized 5.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.header, 1);
        sViewIds.put(R.id.action_buttons, 2);
        sViewIds.put(R.id.selectfromgallery, 3);
        sViewIds.put(R.id.capture, 4);
    }
    /**
     * Starts at -1 and is set to 1 in the constructor; any nonzero value counts as pending.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public ActionSheetBindingImpl(androidx.databinding.DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, mapBindings(DataBindingComponent, root, 5, null, sViewIds));
    }
    private ActionSheetBindingImpl(androidx.databinding.DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        super(DataBindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (Button) bindings[4]
            , (LinearLayout) bindings[1]
            , (Button) bindings[3]
            );
        // Slot 0 is read as the root layout, and its tag is then cleared.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding tag key so it can be looked
        // up from the view.
        root.setTag(R.id.dataBinding, this);
        // mark everything dirty and request a rebind
        synchronized(this) {
                dirtyFlags = 1L;
        }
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
