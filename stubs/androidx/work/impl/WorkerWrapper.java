// Stand-in for androidx.work.impl.WorkerWrapper: builds the worker and runs it once.
package androidx.work.impl;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import app.dialogs.DialogTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class WorkerWrapper implements Runnable {

    public final WorkSpec mWorkSpec;
    /** Completes with whether the work has to run again (its worker asked to retry). */
    public final SettableFuture mFuture = new SettableFuture();
    private final Context context;

    public WorkerWrapper(Context context, WorkSpec spec) {
        this.context = context;
        this.mWorkSpec = spec;
    }

    @Override
    public void run() {
        boolean reschedule;
        try {
            // Only CoroutineWorker subclasses with a (Context, Data) constructor can run, and
            // others fail through the catch below; the library's default factory builds any
            // ListenableWorker from (Context, WorkerParameters).
            CoroutineWorker worker = (CoroutineWorker) mWorkSpec.workerClass
                    .getConstructor(Context.class, Data.class).newInstance(context, mWorkSpec.input);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> DialogTask.Companion.runWork(worker, continuation));
            reschedule = worker.future.get() instanceof ListenableWorker.Result.Retry;
        } catch (InterruptedException e) {
            reschedule = true;
        } catch (Exception e) {
            // A worker that cannot be built or that throws has failed; failed work is not retried.
            Logger.get().debug(Processor.TAG, "Work " + mWorkSpec.id + " failed: " + e);
            reschedule = false;
        }
        mFuture.set(reschedule);
    }
}
