// Stand-in for androidx.work.impl.model.WorkSpec.
package androidx.work.impl.model;

import androidx.work.Constraints;
import androidx.work.Data;

import java.util.UUID;

/** What a work request runs and when. Durations are in milliseconds. */
public final class WorkSpec {

    /** Seconds a work whose worker asked to retry waits before it runs again. */
    public static final int defaultValue = 30;

    public final String id = UUID.randomUUID().toString();
    public final Class workerClass;
    public Data input = Data.EMPTY;
    public long initialDelay;
    public long intervalDuration;
    public long flexDuration;
    public Constraints constraints;

    public WorkSpec(Class workerClass) {
        this.workerClass = workerClass;
    }
}
