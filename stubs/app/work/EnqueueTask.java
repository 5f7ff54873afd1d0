// Stand-in for WorkManager's enqueue of unique periodic work with the update policy (called app.work.EnqueueTask).
package app.work;

import app.holder.MultiStateHolder;
import app.operation.FailureState;
import app.operation.TrackedOperation;
import app.request.PeriodicRequest;

/**
 * Enqueues periodic work with the update policy: work already registered under the name takes
 * the new request, otherwise the callback registers it. The operation ends in success or failure.
 */
public final class EnqueueTask implements Runnable {

    public final WorkScheduler scheduler;
    public final MultiStateHolder operation;
    public final EnqueueCallback enqueueNew;
    public final PeriodicRequest request;

    /** kind 1 is the only one: the update policy. */
    public EnqueueTask(WorkScheduler scheduler, MultiStateHolder operation, EnqueueCallback enqueueNew, PeriodicRequest request, int kind) {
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
            operation.setState(TrackedOperation.SUCCESS);
        } catch (Throwable error) {
            operation.setState(new FailureState(error));
        }
    }
}
