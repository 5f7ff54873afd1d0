// Stand-in for WorkManager's enqueue of new unique periodic work (called app.work.EnqueueCallback).
package app.work;

import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkContinuationImpl;

import app.holder.MultiStateHolder;

import java.util.Collections;

/** Registers the daily backup as new work, keeping any already registered, and marks the operation done. */
public final class EnqueueCallback implements Runnable {

    /** The unique name of the daily backup; the scheduler's call names no work. */
    public static final String NAME = "Rose Google Drive encrypted daily backup";

    public final PeriodicWorkRequest request;
    public final WorkManager scheduler;
    public final MultiStateHolder operation;

    public EnqueueCallback(PeriodicWorkRequest request, WorkManager scheduler, MultiStateHolder operation) {
        this.request = request;
        this.scheduler = scheduler;
        this.operation = operation;
    }

    @Override
    public void run() {
        new WorkContinuationImpl(scheduler, NAME, 2, Collections.singletonList(request), 0).enqueue();
        operation.setState(Operation.SUCCESS);
    }
}
