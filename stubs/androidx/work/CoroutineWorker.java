// Stand-in for androidx.work.CoroutineWorker: a worker whose doWork result (a ListenableWorker.Result) completes future.
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

public abstract class CoroutineWorker extends ListenableWorker {

    public final SettableFuture future = new SettableFuture();

    /**
     * Takes the input Data, where the library's constructor takes WorkerParameters.
     */
    protected CoroutineWorker(Context context, Data input) {
        super(context, input);
    }

    public abstract Result doWork();
}
