// Stand-in for the listener queue of com.google.android.gms.tasks.Task (it has no public name in the library).
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class TaskListenerQueue {

    private final ArrayDeque<TaskListenerEntry> queue = new ArrayDeque<>();

    public synchronized void add(TaskListenerEntry entry) {
        queue.add(entry);
    }

    public synchronized TaskListenerEntry poll() {
        return queue.poll();
    }
}
