// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (called f6.g_2; invoke is g, create
// is j, invokeSuspend is k).
package f6;

import app.coroutine.Continuation;

import app.suspend.SuspendLambdaBase;

public abstract class g_2 extends SuspendLambdaBase {

    public g_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Object g(Object scope, Object completion);

    public abstract Continuation j(Continuation completion, Object value);

    public abstract Object k(Object result);

    @Override
    public Object invoke(Object scope, Object completion) {
        return g(scope, completion);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return j(completion, value);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return k(result);
    }
}
