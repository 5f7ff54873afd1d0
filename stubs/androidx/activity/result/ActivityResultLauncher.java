// Stand-in for androidx.activity.result.ActivityResultLauncher.
package androidx.activity.result;

/**
 * An interface with launch only here; the library's is an abstract class that also unregisters.
 */
public interface ActivityResultLauncher {

    void launch(Object input);
}
