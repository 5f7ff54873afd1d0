// Stand-in for androidx.lifecycle.LifecycleOwnerKt: getLifecycleScope gives an owner's lifecycleScope.
package androidx.lifecycle;

import java.util.WeakHashMap;

import coroutines.CoroutineUtils;
import coroutines.KotlinContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import scopes.ContextScope;

public final class LifecycleOwnerKt {
    private static final WeakHashMap<Lifecycle, ContextScope> scopes = new WeakHashMap<>();

    /**
     * The owner's lifecycleScope: one per lifecycle, running on the main looper (at once when
     * already there), cancelled with everything in it when the lifecycle is destroyed. A child
     * that fails does not cancel the others.
     */
    public static ContextScope getLifecycleScope(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        ContextScope scope = scopes.get(lifecycle);
        if (scope == null) {
            ContextScope created = new ContextScope(new KotlinContext(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate())));
            scope = created;
            scopes.put(lifecycle, created);
            // told the current state at once, so a lifecycle already destroyed cancels it here
            lifecycle.addObserver(new Lifecycle.Observer() {
                @Override
                public void onStateChanged(Lifecycle.State state) {
                    if (state == Lifecycle.State.DESTROYED) {
                        lifecycle.removeObserver(this);
                        CoroutineUtils.cancelScope(created);
                    }
                }
            });
        }
        return scope;
    }
}
