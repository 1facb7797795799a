package androidx.databinding;

/**
 * What the data-binding compiler would generate: the app's binding adapters are all static, so the
 * component has nothing to supply.
 */
public interface DataBindingComponent
{
}
