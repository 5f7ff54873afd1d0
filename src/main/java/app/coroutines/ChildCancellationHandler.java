/*
 * Scoped coroutine that turns a job exception into its own cancellation instead of handling it,
 * returning whether cancelWithCause accepted the cause.
 */
package app.coroutines;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContextNode;
import runtime.ScopedCoroutine;

public final class ChildCancellationHandler extends ScopedCoroutine {
    public ChildCancellationHandler(CoroutineContextNode coroutineContextNode, Continuation continuation) {
        super(coroutineContextNode, continuation);
    }

    @Override
    public final boolean handleJobException(Throwable cause) {
        return cancelWithCause(cause);
    }
}
