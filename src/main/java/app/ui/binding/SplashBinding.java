/*
 * Concrete binding for a splash layout, built on AnimationBinding. Three ids fill slots 1 to 3 of
 * a 4-slot array. The constructor passes the animation view, relative layout and text view to the
 * base in its parameter order and keeps slot 0 as a ConstraintLayout root. No variables are bound,
 * so the dirty flag only tracks whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvator.idcardswallet.R;

public class SplashBinding extends AnimationBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewIds;
    static {
        // With slot 0 for the root, three ids need a 4-slot array.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.relativeLayout, 1);
        sViewIds.put(R.id.animationView, 2);
        sViewIds.put(R.id.textView2, 3);
    }
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public SplashBinding(androidx.databinding.DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, mapBindings(DataBindingComponent, root, 4, null, sViewIds));
    }
    private SplashBinding(androidx.databinding.DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // The animation view comes from slot 2 but is the base constructor's first view argument.
        super(DataBindingComponent, root, 0
            , (LottieAnimationView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // Unlike the other screens, the root is cast to ConstraintLayout, so the splash layout
        // root must be one.
        this.rootLayout = (ConstraintLayout) bindings[0];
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
