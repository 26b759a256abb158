package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler writes this interface for each app,
 * with one getter per class that holds binding adapters; this app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
