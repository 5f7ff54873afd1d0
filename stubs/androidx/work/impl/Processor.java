// Stand-in for androidx.work.impl.Processor: runs worker wrappers and reports each outcome to its listeners on the main thread.
package androidx.work.impl;

import android.os.Handler;
import android.os.Looper;

import app.backup.MainThreadTask;

import java.util.ArrayList;
import java.util.HashMap;

public final class Processor {

    public static final String TAG = "Processor";

    /** Guards the running wrappers and the listeners. */
    public final Object mLock = new Object();
    /** ExecutionListener listeners, told of every finished work. */
    public final ArrayList mOuterListeners = new ArrayList();
    private final HashMap running = new HashMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WorkerWrapper getWorkerWrapperUnsafe(String id) {
        return (WorkerWrapper) running.get(id);
    }

    public void cleanUpWorkerUnsafe(String id) {
        running.remove(id);
    }

    /** Runs the wrapper on the calling thread; MainThreadTask then reports it on the main thread. */
    public void startWork(WorkerWrapper wrapper) {
        synchronized (mLock) {
            // A second start with the same id replaces the first entry, where the library refuses
            // it.
            running.put(wrapper.mWorkSpec.id, wrapper);
        }
        wrapper.run();
        mainHandler.post(new MainThreadTask(this, wrapper.mFuture, wrapper, 1));
    }
}
