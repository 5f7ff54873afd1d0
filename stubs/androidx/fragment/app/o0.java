// Stand-in for androidx.fragment.app.FragmentManager (called o0): runs committed transactions and keeps its fragments in step with the host activity.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.holder.MultiStateHolder;

import java.util.ArrayList;

public class o0 {

    /** Host. */
    public final FragmentHostCallback t;
    /** Parent fragment; null for an activity's manager. */
    public final u_2 v;
    /** Fragment lifecycle callbacks. */
    public final MultiStateHolder l;

    private final ArrayList<a_2> pending = new ArrayList<>();
    private final ArrayList<u_2> fragments = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Same numbering as u_2.e: -1 destroyed, 1 created, 5 started, 7 resumed. */
    private int state = -1;
    private boolean stopped;

    public o0(FragmentHostCallback host, u_2 parent) {
        this.t = host;
        this.v = parent;
        this.l = new MultiStateHolder(this);
    }

    /** isStateSaved */
    public boolean N() {
        return stopped;
    }

    /** findFragmentByTag */
    public u_2 C(String tag) {
        for (u_2 fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** execPendingActions */
    public void y(boolean allowStateLoss) {
        while (!pending.isEmpty()) {
            a_2 transaction = pending.remove(0);
            for (int i = 0; i < transaction.fragments.size(); i++) {
                u_2 fragment = transaction.fragments.get(i);
                if (transaction.commands.get(i) == 2) {
                    for (u_2 old : new ArrayList<>(fragments)) {
                        if (old.containerId == fragment.containerId) {
                            fragments.remove(old);
                            moveToState(old, -1);
                        }
                    }
                }
                fragment.added = true;
                fragments.add(fragment);
                moveToState(fragment, state);
            }
        }
    }

    /** forcePostponedTransactions: transactions are never postponed here, so there is nothing to run. */
    public void D() {
    }

    /** A commit runs on a later turn of the main looper, or earlier through y(). */
    void enqueue(a_2 transaction) {
        pending.add(transaction);
        handler.post(() -> y(true));
    }

    void dispatchState(int newState) {
        // Stopped once it comes down to created; started or created anew, it is not.
        stopped = newState == 1 && state > 1;
        state = newState;
        y(true);
        for (u_2 fragment : new ArrayList<>(fragments)) {
            moveToState(fragment, newState);
        }
        if (newState < 0) {
            fragments.clear();
        }
    }

    private void moveToState(u_2 fragment, int target) {
        if (fragment.e < target) {
            if (fragment.e < 0) {
                fragment.w_3 = t;
                for (q_2 listener : fragment.Y) {
                    listener.a();
                }
                fragment.Y.clear();
                fragment.e = 0;
            }
            if (fragment.e < 1 && target >= 1) {
                fragment.onCreate(null);
                fragment.e = 1;
            }
            if (fragment.e < 2 && target >= 5) {
                createView(fragment);
                fragment.e = 2;
            }
            if (fragment.e < 5 && target >= 5) {
                setViewState(fragment, Lifecycle.State.STARTED);
                fragment.e = 5;
            }
            if (fragment.e < 7 && target >= 7) {
                fragment.I();
                setViewState(fragment, Lifecycle.State.RESUMED);
                fragment.e = 7;
            }
        } else if (fragment.e > target) {
            if (fragment.e > 5 && target <= 5) {
                setViewState(fragment, Lifecycle.State.STARTED);
                fragment.e = 5;
            }
            if (fragment.e > 2 && target < 5) {
                setViewState(fragment, Lifecycle.State.CREATED);
                fragment.e = 2;
            }
            if (target < 1) {
                destroyView(fragment);
                fragment.w_3 = null;
                fragment.added = false;
                fragment.e = -1;
            }
        }
    }

    private void createView(u_2 fragment) {
        ViewGroup container = fragment.containerId != 0 ? (ViewGroup) t.t.findViewById(fragment.containerId) : null;
        fragment.O = fragment.E(null);
        View view = fragment.A(fragment.O, container);
        if (view == null) {
            return;
        }
        fragment.view = view;
        fragment.viewLifecycleOwner = new FragmentViewLifecycleOwner();
        fragment.viewLifecycleOwner.getLifecycle().setCurrentState(Lifecycle.State.CREATED);
        if (container != null) {
            container.addView(view);
        }
        fragment.M(view, null);
        l.dispatchViewCreated(fragment, view, false);
    }

    private void destroyView(u_2 fragment) {
        if (fragment.view == null) {
            return;
        }
        setViewState(fragment, Lifecycle.State.DESTROYED);
        fragment.C();
        ViewGroup parent = (ViewGroup) fragment.view.getParent();
        if (parent != null) {
            parent.removeView(fragment.view);
        }
        fragment.view = null;
        fragment.viewLifecycleOwner = null;
    }

    private static void setViewState(u_2 fragment, Lifecycle.State state) {
        if (fragment.viewLifecycleOwner != null) {
            fragment.viewLifecycleOwner.getLifecycle().setCurrentState(state);
        }
    }
}
