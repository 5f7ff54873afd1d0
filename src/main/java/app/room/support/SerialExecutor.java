/*
 * Runs submitted tasks one at a time on a delegate executor. execute wraps each runnable and
 * queues it in a deque under tasksLock. When no task is active, scheduleNext takes the head,
 * records it in active and hands it to the delegate. mode 0 uses SerialTask wrappers and locks
 * inside scheduleNext, while any other value uses SerialExecutorTask and calls scheduleNext under
 * the lock execute already holds.
 */
package app.room.support;

import app.concurrent.SerialTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {

    public final int mode;
    public final Executor delegate;
    public final ArrayDeque tasks;
    public final Object tasksLock;
    /**
     * Null whenever no queued task has been handed to the delegate, and execute starts the queue
     * only in that state.
     */
    public Runnable active;

    public SerialExecutor(Executor delegate, int mode) {
        this.mode = mode;
        // Mode 1 stores delegate without the null check that every other mode performs.
        switch (mode) {
            case 1:
                this.delegate = delegate;
                this.tasks = new ArrayDeque<>();
                this.tasksLock = new Object();
                break;
            default:
                delegate.getClass();
                this.delegate = delegate;
                this.tasks = new ArrayDeque();
                this.tasksLock = new Object();
                break;
        }
    }

    public final void scheduleNext() {
        switch (mode) {
            case 0:
                // Java monitors are reentrant, so taking tasksLock again while execute holds it
                // does not block.
                synchronized (this.tasksLock) {
                    Object next = this.tasks.poll();
                    Runnable runnable = (Runnable) next;
                    this.active = (Runnable) next;
                    if (next != null) {
                        this.delegate.execute(runnable);
                    }
                }
                break;
            default:
                // Becomes null once the deque is empty, which lets the next execute call start a
                // task.
                Runnable next = (Runnable) this.tasks.poll();
                this.active = next;
                if (next != null) {
                    this.delegate.execute(next);
                }
                break;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                runnable.getClass();
                synchronized (this.tasksLock) {
                    this.tasks.offer(new SerialTask(1, runnable, this));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                break;
            default:
                synchronized (this.tasksLock) {
                    this.tasks.add(new androidx.work.impl.utils.SerialExecutorTask(this, runnable));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                break;
        }
    }
}
