// Stand-in for the launcher Fragment.registerForActivityResult returns (called n_2): launches through the registry's launcher once the fragment is attached.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultLauncher;

import java.util.concurrent.atomic.AtomicReference;

public class n_2 {

    private final AtomicReference reference;

    public n_2(AtomicReference reference) {
        this.reference = reference;
    }

    /** launch */
    public void a(Object input) {
        ((ActivityResultLauncher) reference.get()).launch(input);
    }
}
