// Stand-in for the library's serial-executor task (called androidx.biometric.g_2; kind 10): runs the task, then starts the executor's next one.
package androidx.biometric;

import app.room.support.SerialExecutor;

public class g_2 implements Runnable {

    private final SerialExecutor executor;
    private final Runnable task;

    public g_2(SerialExecutor executor, Runnable task, int kind, boolean unused) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            synchronized (executor.tasksLock) {
                executor.scheduleNext();
            }
        }
    }
}
