// Stand-in for androidx.fragment.app.BackStackRecord, a fragment transaction.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {

    private final FragmentManager manager;
    /** Fragments in the order given, each with its command. */
    final ArrayList<Fragment> fragments = new ArrayList<>();
    final ArrayList<Integer> commands = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Puts the fragment in the container view with that id (0 for none). Command 1 adds it;
     * command 2 replaces the fragments already in that container.
     */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int command) {
        fragment.containerId = containerViewId;
        fragment.tag = tag;
        fragments.add(fragment);
        commands.add(command);
    }

    /** Commits (allowing state loss or not). */
    public void commitInternal(boolean allowStateLoss) {
        // Nothing stops a second commit here and no index is returned, unlike the real record.
        manager.enqueue(this);
    }
}
