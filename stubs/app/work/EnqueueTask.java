// Stand-in for WorkManager's enqueue of unique periodic work with the update policy (called app.work.EnqueueTask).
package app.work;

import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.holder.MultiStateHolder;

/**
 * Enqueues periodic work with the update policy: work already registered under the name takes
 * the new request, otherwise the callback registers it. The operation ends in success or failure.
 */
public final class EnqueueTask implements Runnable {

    public final WorkManager scheduler;
    public final MultiStateHolder operation;
    public final EnqueueCallback enqueueNew;
    public final PeriodicWorkRequest request;

    /** kind 1 is the only one: the update policy. */
    public EnqueueTask(WorkManager scheduler, MultiStateHolder operation, EnqueueCallback enqueueNew, PeriodicWorkRequest request, int kind) {
        this.scheduler = scheduler;
        this.operation = operation;
        this.enqueueNew = enqueueNew;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // Looked up and changed under the scheduler's lock, so a cancel cannot come in between.
            synchronized (scheduler) {
                if (scheduler.getUniqueWork(EnqueueCallback.NAME) == null) {
                    enqueueNew.run();
                    return;
                }
                scheduler.update(EnqueueCallback.NAME, request);
            }
            operation.setState(Operation.SUCCESS);
        } catch (Throwable error) {
            operation.setState(new Operation.State.FAILURE(error));
        }
    }
}
