// Stand-in for a completion listener entry of com.google.android.gms.tasks.Task (called c4.h_2): hands the result to an OnSuccessListener on its executor. Tasks here never fail, so a c4.c_2 is never called.
package c4;

public final class h_2 {

    private final k_2 executor;
    private final Object listener;

    public h_2(k_2 executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void dispatch(l_2 task) {
        if (listener instanceof com.google.android.gms.tasks.OnSuccessListener) {
            executor.execute(() -> ((com.google.android.gms.tasks.OnSuccessListener) listener).onSuccess(task.result));
        }
    }
}
