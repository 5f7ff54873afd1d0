// Stand-in for androidx.fragment.app.FragmentManager: runs committed transactions and keeps its fragments in step with the host activity.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.holder.MultiStateHolder;

import java.util.ArrayList;

public class FragmentManager {

    /** Host. */
    public final FragmentHostCallback mHost;
    /** Parent fragment; null for an activity's manager. */
    public final Fragment mParent;
    /** Fragment lifecycle callbacks. */
    public final MultiStateHolder mLifecycleCallbacksDispatcher;

    private final ArrayList<BackStackRecord> pending = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Same numbering as Fragment.mState: -1 destroyed, 1 created, 5 started, 7 resumed. */
    private int state = -1;
    private boolean stopped;

    public FragmentManager(FragmentHostCallback host, Fragment parent) {
        this.mHost = host;
        this.mParent = parent;
        this.mLifecycleCallbacksDispatcher = new MultiStateHolder(this);
    }

    public boolean isStateSaved() {
        // The library also reports true once the host's state is saved, before any stop; here only
        // a stop counts.
        return stopped;
    }

    public Fragment findFragmentByTag(String tag) {
        // The library searches the added fragments newest first; this loop returns the oldest
        // match.
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public void execPendingActions(boolean allowStateLoss) {
        while (!pending.isEmpty()) {
            BackStackRecord transaction = pending.remove(0);
            for (int i = 0; i < transaction.fragments.size(); i++) {
                Fragment fragment = transaction.fragments.get(i);
                // Any command other than 2 counts as an add here, while library transactions also
                // remove, hide, show, detach and attach.
                if (transaction.commands.get(i) == 2) {
                    for (Fragment old : new ArrayList<>(fragments)) {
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

    /** Transactions are never postponed here, so there is nothing to run. */
    public void forcePostponedTransactions() {
    }

    /** A commit runs on a later turn of the main looper, or earlier through execPendingActions(). */
    void enqueue(BackStackRecord transaction) {
        pending.add(transaction);
        handler.post(() -> execPendingActions(true));
    }

    void dispatchState(int newState) {
        // Stopped once it comes down to created; started or created anew, it is not.
        stopped = newState == 1 && state > 1;
        state = newState;
        execPendingActions(true);
        for (Fragment fragment : new ArrayList<>(fragments)) {
            moveToState(fragment, newState);
        }
        if (newState < 0) {
            fragments.clear();
        }
    }

    private void moveToState(Fragment fragment, int target) {
        // Of a fragment's own lifecycle methods, only onCreate, onResume and onDestroyView are
        // called here; the library also calls onAttach, onStart, onPause, onStop, onDestroy and
        // onDetach.
        if (fragment.mState < target) {
            if (fragment.mState < 0) {
                fragment.mHost = mHost;
                for (Fragment.OnPreAttachedListener listener : fragment.mOnPreAttachedListeners) {
                    listener.onPreAttached();
                }
                fragment.mOnPreAttachedListeners.clear();
                fragment.mState = 0;
            }
            if (fragment.mState < 1 && target >= 1) {
                fragment.onCreate(null);
                fragment.mState = 1;
            }
            if (fragment.mState < 2 && target >= 5) {
                createView(fragment);
                fragment.mState = 2;
            }
            if (fragment.mState < 5 && target >= 5) {
                setViewState(fragment, Lifecycle.State.STARTED);
                fragment.mState = 5;
            }
            if (fragment.mState < 7 && target >= 7) {
                fragment.onResume();
                setViewState(fragment, Lifecycle.State.RESUMED);
                fragment.mState = 7;
            }
        } else if (fragment.mState > target) {
            if (fragment.mState > 5 && target <= 5) {
                setViewState(fragment, Lifecycle.State.STARTED);
                fragment.mState = 5;
            }
            if (fragment.mState > 2 && target < 5) {
                setViewState(fragment, Lifecycle.State.CREATED);
                fragment.mState = 2;
            }
            if (target < 1) {
                destroyView(fragment);
                fragment.mHost = null;
                fragment.added = false;
                fragment.mState = -1;
            }
        }
    }

    private void createView(Fragment fragment) {
        // The library throws IllegalArgumentException when no view has the container id; here the
        // view is made but never added.
        ViewGroup container = fragment.containerId != 0 ? (ViewGroup) mHost.mActivity.findViewById(fragment.containerId) : null;
        fragment.mLayoutInflater = fragment.onGetLayoutInflater(null);
        View view = fragment.onCreateView(fragment.mLayoutInflater, container);
        if (view == null) {
            return;
        }
        fragment.view = view;
        fragment.viewLifecycleOwner = new FragmentViewLifecycleOwner();
        fragment.viewLifecycleOwner.getLifecycle().setCurrentState(Lifecycle.State.CREATED);
        if (container != null) {
            container.addView(view);
        }
        fragment.onViewCreated(view, null);
        mLifecycleCallbacksDispatcher.dispatchViewCreated(fragment, view, false);
    }

    private void destroyView(Fragment fragment) {
        if (fragment.view == null) {
            return;
        }
        setViewState(fragment, Lifecycle.State.DESTROYED);
        fragment.onDestroyView();
        ViewGroup parent = (ViewGroup) fragment.view.getParent();
        if (parent != null) {
            parent.removeView(fragment.view);
        }
        fragment.view = null;
        fragment.viewLifecycleOwner = null;
    }

    private static void setViewState(Fragment fragment, Lifecycle.State state) {
        if (fragment.viewLifecycleOwner != null) {
            fragment.viewLifecycleOwner.getLifecycle().setCurrentState(state);
        }
    }
}
