package android.databinding;

/**
 * What a data-binding compiler would generate: the component the binding classes take. The
 * project has no binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
