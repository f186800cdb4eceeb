// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime is not served by
// the registry).
package androidx.databinding;

/**
 * The component a binding is made with. The app's layouts use no instance binding adapters, so
 * it declares nothing.
 */
public interface DataBindingComponent {
}
