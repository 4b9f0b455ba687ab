// Stand-in for the data-binding runtime (the only served android.databinding runtime does not fit the
// checked-in generated classes): the component a build generates; the layouts here bind no adapters.
package android.databinding;

public interface DataBindingComponent {
}
