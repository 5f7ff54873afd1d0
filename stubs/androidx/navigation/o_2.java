// Stand-in for androidx.navigation.NavController (called o_2; getCurrentDestination is d): shows one destination's fragment at a time in a container.
package androidx.navigation;

import androidx.fragment.app.a_2;
import androidx.fragment.app.u_2;
import androidx.fragment.app.x_2;

public class o_2 {

    private final x_2 activity;
    private final int containerId;
    private l_2 current;

    public o_2(x_2 activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public l_2 d() {
        return current;
    }

    /** The fragment replaces the one shown for the previous destination. */
    public void navigate(int destinationId, u_2 fragment) {
        a_2 transaction = new a_2(activity.l());
        transaction.e(containerId, fragment, null, 2);
        transaction.d(false);
        current = new l_2(destinationId);
    }
}
