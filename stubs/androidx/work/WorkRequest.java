// Stand-in for androidx.work.WorkRequest, with its Builder.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

/** A built work request: one-time or periodic. */
public abstract class WorkRequest {

    public final WorkSpec spec;

    WorkRequest(WorkSpec spec) {
        this.spec = spec;
    }

    /** Builds a work request for a worker class; callers fill in spec before build. */
    public abstract static class Builder {

        public final WorkSpec spec;

        Builder(Class workerClass) {
            this.spec = new WorkSpec(workerClass);
        }

        public final Builder self() {
            return this;
        }

        /**
         * Repeated builds from one Builder share its spec and id, while the library gives each
         * build a new id.
         */
        public abstract WorkRequest build();
    }
}
