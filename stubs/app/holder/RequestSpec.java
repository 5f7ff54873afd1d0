// Stand-in for androidx.work.impl.model.WorkSpec (called app.holder.RequestSpec).
package app.holder;

import app.request.InputData;
import app.request.RunConstraints;

import java.util.UUID;

/** What a work request runs and when. Durations are in milliseconds. */
public final class RequestSpec {

    /** Seconds a work whose worker asked to retry waits before it runs again. */
    public static final int defaultValue = 30;

    public final String id = UUID.randomUUID().toString();
    public final Class workerClass;
    public InputData input = t1.e_2.c;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public RunConstraints constraints;

    public RequestSpec(Class workerClass) {
        this.workerClass = workerClass;
    }
}
