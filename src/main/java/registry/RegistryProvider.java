// The Settings screen's activity-result registry provider (registry.RegistryProvider; kind 2, the fragment's host activity, is the only one used).
package registry;

import androidx.fragment.app.Fragment;

public final class RegistryProvider {

    private final Fragment fragment;

    public RegistryProvider(int kind, Fragment fragment) {
        this.fragment = fragment;
    }

    /** The activity-result registry of the fragment's host activity. */
    public Object apply(Object unused) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so apply
        // must run while it is attached.
        return fragment.requireActivity().getActivityResultRegistry();
    }
}
