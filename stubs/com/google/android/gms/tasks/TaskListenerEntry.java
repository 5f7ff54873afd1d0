// Stand-in for a completion listener entry of com.google.android.gms.tasks.Task (it has no public name in the library): hands the result to a c4.e_2 on its executor. Tasks here never fail, so an OnFailureListener is never called.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

import c4.e_2;

public final class TaskListenerEntry {

    private final Executor executor;
    private final Object listener;

    public TaskListenerEntry(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(Task task) {
        if (listener instanceof e_2) {
            executor.execute(() -> ((e_2) listener).u(task.result));
        }
    }
}
