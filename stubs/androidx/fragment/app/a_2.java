// Stand-in for androidx.fragment.app.BackStackRecord, a fragment transaction (called a_2).
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {

    private final o0 manager;
    /** Fragments in the order given, each with its command. */
    final ArrayList<u_2> fragments = new ArrayList<>();
    final ArrayList<Integer> commands = new ArrayList<>();

    public a_2(o0 manager) {
        this.manager = manager;
    }

    /**
     * doAddOp: puts the fragment in the container view with that id (0 for none). Command 1 adds
     * it; command 2 replaces the fragments already in that container.
     */
    public void e(int containerViewId, u_2 fragment, String tag, int command) {
        fragment.containerId = containerViewId;
        fragment.tag = tag;
        fragments.add(fragment);
        commands.add(command);
    }

    /** commit (allowing state loss or not) */
    public void d(boolean allowStateLoss) {
        manager.enqueue(this);
    }
}
