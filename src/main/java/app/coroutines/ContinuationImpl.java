/*
 * Continuation state for a suspending call on its owner: resuming stores the result, flags the
 * state and re-enters owner.invoke with this object as its continuation.
 */
package app.coroutines;

import continuations.BaseContinuation;

public final class ContinuationImpl extends BaseContinuation {
    public final SuspendingTask owner;
    public Object result;
    public int state;

    public ContinuationImpl(SuspendingTask owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
