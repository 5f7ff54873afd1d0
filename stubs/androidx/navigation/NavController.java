// Stand-in for androidx.navigation.NavController: shows one destination's fragment at a time in a container.
package androidx.navigation;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class NavController {

    private final FragmentActivity activity;
    private final int containerId;
    private NavDestination current;

    public NavController(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public NavDestination getCurrentDestination() {
        return current;
    }

    /** The fragment replaces the one shown for the previous destination. */
    public void navigate(int destinationId, Fragment fragment) {
        BackStackRecord transaction = new BackStackRecord(activity.getSupportFragmentManager());
        transaction.doAddOp(containerId, fragment, null, 2);
        transaction.commitInternal(false);
        current = new NavDestination(destinationId);
    }
}
