// The observer the app makes from a lambda (actions.LambdaObserver): a LiveData observer that hands each value to a function.
package actions;

import kotlin.jvm.functions.Function1;

public class LambdaObserver implements androidx.lifecycle.Observer {
    /**
     * Set once in the constructor; the same function receives every change.
     */
    public final Function1 function;

    // kind is not read; every kind forwards the value.
    public LambdaObserver(int kind, Function1 function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        // Each value, null included, goes to function unchanged; whatever function returns is
        // dropped, since onChanged returns nothing.
        function.invoke(value);
    }
}
