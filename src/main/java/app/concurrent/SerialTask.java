/*
 * Wraps a runnable so that its executor moves on to the next queued task once the runnable ends.
 */
package app.concurrent;

import app.room.support.SerialExecutor;

/**
 * A task queued by a SerialExecutor: runs the submitted runnable, then lets the executor start
 * the next queued task, also when the runnable throws.
 */
public final class SerialTask implements Runnable {
    public final Runnable runnable;
    public final SerialExecutor executor;

    // kind is not read; the only caller passes 1.
    public SerialTask(int kind, Runnable runnable, SerialExecutor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            // Because this sits in finally, a runnable that throws does not stall the queue. The
            // exception still propagates after the next task has been scheduled.
            executor.scheduleNext();
        }
    }
}
