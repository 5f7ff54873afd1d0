// Stand-in for androidx.work.WorkRequest.Builder (called app.request.RequestBuilder).
package app.request;

import app.holder.RequestSpec;

/** Builds a work request for a worker class; callers fill in spec before build. */
public abstract class RequestBuilder {

    public final RequestSpec spec;

    RequestBuilder(Class workerClass) {
        this.spec = new RequestSpec(workerClass);
    }

    public final RequestBuilder self() {
        return this;
    }

    public abstract WorkRequest build();
}
