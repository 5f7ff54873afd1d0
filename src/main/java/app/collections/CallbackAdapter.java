/*
 * Adapts a no-argument callback to a function of one argument, for a caller that passes the
 * accepted PIN.
 */
package app.collections;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs a no-argument callback as a one-argument function: the argument (the accepted PIN) is
 * ignored, and the PIN stays accepted. kind 9 is the only variant used.
 */
public final class CallbackAdapter implements Function1 {
    public final Function0 callback;

    /**
     * kind is not stored.
     */
    public CallbackAdapter(int kind, Function0 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        callback.invoke();
        // Always reports true, whatever the callback did.
        return Boolean.TRUE;
    }
}
