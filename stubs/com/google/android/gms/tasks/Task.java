// Stand-in for com.google.android.gms.tasks.Task (its listener queue and the flush to queued listeners have no public names in the library). Tasks here never fail.
package com.google.android.gms.tasks;

public final class Task {

    /**
     * Entries added after completion wait here for another flushListeners call; the library calls
     * listeners added to a finished task at once.
     */
    public final TaskListenerQueue listenerQueue = new TaskListenerQueue();
    final Object lock = new Object();
    boolean complete;
    Object result;

    public void setResult(Object result) {
        synchronized (lock) {
            this.result = result;
            complete = true;
            lock.notifyAll();
        }
        flushListeners();
    }

    /** Hands the result to the queued listeners once the task is complete. */
    public void flushListeners() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        TaskListenerEntry entry;
        while ((entry = listenerQueue.poll()) != null) {
            entry.dispatch(this);
        }
    }
}
