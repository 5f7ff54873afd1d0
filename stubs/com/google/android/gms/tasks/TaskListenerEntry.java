// Stand-in for a completion listener entry of com.google.android.gms.tasks.Task (it has no public name in the library): hands the result to an OnSuccessListener on its executor. Tasks here never fail, so an OnFailureListener is never called.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskListenerEntry {

    private final Executor executor;
    private final Object listener;

    public TaskListenerEntry(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(Task task) {
        if (listener instanceof OnSuccessListener) {
            executor.execute(() -> ((OnSuccessListener) listener).onSuccess(task.result));
        }
    }
}
