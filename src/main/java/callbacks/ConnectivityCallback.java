// The app's network callback (callbacks.ConnectivityCallback; kind 2 is the only one used).
package callbacks;

import android.net.ConnectivityManager;
import android.net.Network;

import app.notes.actions.MediaMigrationTask;

import com.welvera.soltadex.SoltadexApplication;

import coroutines.CoroutineUtils;
import coroutines.DispatchersHolder;

/** When a network comes up, resumes a Drive upload that was waiting for a connection (MediaMigrationTask kind 1). */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Passed to each task the callback starts; the callback does no other work.
     */
    private final SoltadexApplication application;

    public ConnectivityCallback(int kind, SoltadexApplication application) {
        this.application = application;
    }

    @Override
    public void onAvailable(Network network) {
        // Each call starts a fresh MediaMigrationTask in a scope over the background dispatcher,
        // so several networks coming up start several tasks.
        CoroutineUtils.launch(CoroutineUtils.scopeOf(DispatchersHolder.backgroundDispatcher), null,
                new MediaMigrationTask(application, null, 1), 3);
    }
}
