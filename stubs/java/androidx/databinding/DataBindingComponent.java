// Stand-in for the data-binding runtime's generated DataBindingComponent (the app declares no instance binding adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
