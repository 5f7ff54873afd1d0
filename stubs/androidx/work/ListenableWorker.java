// Stand-in for androidx.work.ListenableWorker: the context and input of a worker, and the Result of its work.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    private final Context mAppContext;
    private final Data mInputData;

    /**
     * Takes Data where the library takes WorkerParameters.
     */
    protected ListenableWorker(Context appContext, Data inputData) {
        this.mAppContext = appContext;
        this.mInputData = inputData;
    }

    public final Context getApplicationContext() {
        return mAppContext;
    }

    public final Data getInputData() {
        return mInputData;
    }

    public abstract static class Result {

        /** Nothing reads its output data. */
        public static final class Success extends Result {

            /**
             * Drops outputData, which the library's Success keeps.
             */
            public Success(Data outputData) {
            }
        }

        public static final class Failure extends Result {
        }

        /** The work runs again later. */
        public static final class Retry extends Result {
        }
    }
}
