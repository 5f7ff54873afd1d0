// Stand-in for the listener Fragment.registerForActivityResult leaves to run before attach (called q_2): registers with the host's result registry.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;

import java.util.concurrent.atomic.AtomicReference;

import registry.RegistryProvider;

public class q_2 {

    private final u_2 fragment;
    private final RegistryProvider registryProvider;
    private final AtomicReference reference;
    private final k0_2 contract;
    private final ActivityResultCallback callback;

    public q_2(u_2 fragment, RegistryProvider registryProvider, AtomicReference reference, k0_2 contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
    }

    /** onPreAttached */
    public void a() {
        ActivityResultRegistry registry = (ActivityResultRegistry) registryProvider.apply(null);
        String key = "fragment_" + fragment.getClass().getName() + "_rq#" + System.identityHashCode(fragment);
        reference.set(registry.register(key, contract, callback));
    }
}
