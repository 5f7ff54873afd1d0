// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (called suspending.SuspendLambdaBase; same type as app.suspend.SuspendLambdaBase).
package suspending;

import app.coroutine.Continuation;

public abstract class SuspendLambdaBase extends app.suspend.SuspendLambdaBase {
    public SuspendLambdaBase(int arity, Continuation completion) {
        super(arity, completion);
    }
}
