/*
 * Lets one Function1 serve both as an observer and as a Play services success listener.
 */
package app.support;

import kotlin.jvm.functions.Function1;

/**
 * The lambda observer (actions.LambdaObserver) under another name; it also takes the result of a
 * Play services task, handing it to the same function.
 */
public final class CallbackAdapter extends actions.LambdaObserver implements com.google.android.gms.tasks.OnSuccessListener {
    public CallbackAdapter(int kind, Function1 function) {
        super(kind, function);
    }

    @Override
    public void onSuccess(Object result) {
        // Routes the task's result through the inherited onChanged, so both sources share one code
        // path.
        onChanged(result);
    }
}
