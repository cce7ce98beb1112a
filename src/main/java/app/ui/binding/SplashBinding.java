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
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.relativeLayout, 1);
        sViewIds.put(R.id.animationView, 2);
        sViewIds.put(R.id.textView2, 3);
    }
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public SplashBinding(c.m.c_2 DataBindingComponent, View root) {
        // The count 4 is the highest index read from bindings, 3, plus one.
        this(DataBindingComponent, root, ViewDataBinding.f(DataBindingComponent, root, 4, sViewIds));
    }
    private SplashBinding(c.m.c_2 DataBindingComponent, View root, Object[] bindings) {
        // The animation view is index 2 but comes first, matching the superclass parameter order
        // rather than sViewIds order.
        super(DataBindingComponent, root, 0
            , (LottieAnimationView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // mark everything dirty and request a rebind
        synchronized(this) {
                // Starts at -1 and is set to 1 here; c() returns true until a() sets it to 0.
                dirtyFlags = 1L;
        }
        h();
    }

    // nothing is bound, so executing the bindings only clears the flags
    @Override
    public void a() {
        synchronized(this) {
                dirtyFlags = 0L;
        }
    }

    // whether any bindings are still pending
    @Override
    public boolean c() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
