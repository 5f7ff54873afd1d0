// Stand-in for androidx.core.os.ExecutorCompat: an Executor that posts to a Handler.
package androidx.core.os;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class ExecutorCompat {

    private ExecutorCompat() {
    }

    public static Executor create(Handler handler) {
        return new HandlerExecutor(handler);
    }

    private static class HandlerExecutor implements Executor {

        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable command) {
            // The post result is dropped, whereas the real executor throws
            // RejectedExecutionException when posting fails.
            handler.post(command);
        }
    }
}
