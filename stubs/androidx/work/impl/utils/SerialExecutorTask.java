// Stand-in for androidx.work.impl.utils.SerialExecutorImpl.Task: runs the task, then, holding the executor's lock, starts its next one.
package androidx.work.impl.utils;

import app.room.support.SerialExecutor;

public class SerialExecutorTask implements Runnable {

    private final SerialExecutor executor;
    private final Runnable task;

    public SerialExecutorTask(SerialExecutor executor, Runnable task) {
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
