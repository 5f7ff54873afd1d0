// Stand-in for com.google.android.gms.tasks.Tasks: await waits for a task to complete.
package com.google.android.gms.tasks;

public final class Tasks {

    /** Waits for completion and returns the result. */
    public static Object await(Task task) throws InterruptedException {
        // The library's await throws IllegalStateException on the main thread; this one just
        // waits.
        synchronized (task.lock) {
            while (!task.complete) {
                task.lock.wait();
            }
            return task.result;
        }
    }
}
