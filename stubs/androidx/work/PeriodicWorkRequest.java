// Stand-in for androidx.work.PeriodicWorkRequest, with its Builder.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

/** Work registered to repeat every interval. */
public final class PeriodicWorkRequest extends WorkRequest {

    PeriodicWorkRequest(WorkSpec spec) {
        super(spec);
    }

    public static final class Builder extends WorkRequest.Builder {

        /**
         * Takes no repeat interval, which the library's Builder requires.
         */
        public Builder(Class workerClass) {
            super(workerClass);
        }

        @Override
        public WorkRequest build() {
            return new PeriodicWorkRequest(spec);
        }
    }
}
