// Stand-in for androidx.work.impl.Processor (called u1.e_2): runs worker wrappers and reports each outcome to its listeners on the main thread.
package u1;

import android.os.Handler;
import android.os.Looper;

import app.backup.MainThreadTask;

import java.util.ArrayList;
import java.util.HashMap;

public final class e_2 {

    public static final String l = "Processor";

    /** Guards the running wrappers and the listeners. */
    public final Object k = new Object();
    /** u1.b_2 listeners, told of every finished work. */
    public final ArrayList j = new ArrayList();
    private final HashMap running = new HashMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public s_2 c(String id) {
        return (s_2) running.get(id);
    }

    public void b(String id) {
        running.remove(id);
    }

    /** Runs the wrapper on the calling thread; MainThreadTask then reports it on the main thread. */
    public void start(s_2 wrapper) {
        synchronized (k) {
            running.put(wrapper.g.id, wrapper);
        }
        wrapper.run();
        mainHandler.post(new MainThreadTask(this, wrapper.future, wrapper, 1));
    }
}
