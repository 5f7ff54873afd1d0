// Stand-in for androidx.work.OneTimeWorkRequest, with its Builder.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

/** Work that runs once, after its initial delay. */
public final class OneTimeWorkRequest extends WorkRequest {

    OneTimeWorkRequest(WorkSpec spec) {
        super(spec);
    }

    public static final class Builder extends WorkRequest.Builder {

        public Builder(Class workerClass) {
            super(workerClass);
        }

        @Override
        public WorkRequest build() {
            return new OneTimeWorkRequest(spec);
        }
    }
}
