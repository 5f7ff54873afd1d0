// Stand-in for androidx.work.impl.WorkContinuationImpl: requests enqueued together under one unique name and policy.
package androidx.work.impl;

import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/** Requests enqueued together under one unique name and policy; they run in order. */
public final class WorkContinuationImpl {

    public final WorkManager scheduler;
    public final String name;
    public final int policy;
    public final ArrayList requests;
    /** The scheduled start of the first request, while it waits. */
    public ScheduledFuture pending;

    /** parents is the number of chains this one follows; callers pass 0. */
    public WorkContinuationImpl(WorkManager scheduler, String name, int policy, List requests, int parents) {
        // parents is not kept, while the library's continuation keeps its parent chains and runs
        // after them.
        this.scheduler = scheduler;
        this.name = name;
        this.policy = policy;
        this.requests = new ArrayList(requests);
    }

    public void enqueue() {
        scheduler.enqueue(this);
    }
}
