// Stand-in for androidx.work.WorkRequest (called app.request.WorkRequest).
package app.request;

import app.holder.RequestSpec;

/** A built work request: one-time or periodic. */
public abstract class WorkRequest {

    public final RequestSpec spec;

    WorkRequest(RequestSpec spec) {
        this.spec = spec;
    }
}
