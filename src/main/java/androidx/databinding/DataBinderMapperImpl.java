/*
 * Registers the app module's own binding mapper so data binding can find the app's layout
 * bindings.
 */
package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name; the Android build tool would write it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalvator.idcardswallet.DataBinderMapperImpl());
  }
}
