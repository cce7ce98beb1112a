/*
 * Binds the category form layout: the static id table tells mapBindings which slot each view goes
 * to, and the constructor passes those slots to the base in its parameter order. No variables are
 * bound, so the dirty flag only records whether a rebind request is pending, set by the
 * constructor and invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvator.idcardswallet.R;

public class CategoryFormBindingImpl extends CategoryFormBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewIds;
    static {
        // Eight ids take slots 1 to 8 with slot 0 for the root, which is why mapBindings is asked
        // for 9 slots.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.header, 1);
        sViewIds.put(R.id.category_image_layout, 2);
        sViewIds.put(R.id.card_spinner, 3);
        sViewIds.put(R.id.postLayout, 4);
        sViewIds.put(R.id.category_name, 5);
        sViewIds.put(R.id.action_buttons, 6);
        sViewIds.put(com.karumi.dexter.R.id.add, 7);
        sViewIds.put(R.id.cancel, 8);
    }
    /**
     * Begins at -1; the constructor sets it to 1 and executeBindings to 0, and any nonzero value
     * means pending.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public CategoryFormBindingImpl(androidx.databinding.DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, mapBindings(DataBindingComponent, root, 9, null, sViewIds));
    }
    private CategoryFormBindingImpl(androidx.databinding.DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the action row comes from
        // slot 6, add and cancel from 7 and 8, the spinner from 3.
        super(DataBindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (Spinner) bindings[3]
            , (LinearLayout) bindings[2]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[1]
            , (TextInputLayout) bindings[4]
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
