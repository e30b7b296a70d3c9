package androidx.databinding;

/**
 * What the data-binding compiler generates for the app (no annotation processor runs in this
 * build): the app's binding adapters are all static, so the component has no getters.
 */
public interface DataBindingComponent {
}
