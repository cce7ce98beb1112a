package androidx.databinding;

/**
 * The component the Android build tool would write; the app's layouts need no binding adapters of
 * their own, so it is empty.
 */
public interface DataBindingComponent {
}
