/*
 * Base of the app's suspend lambdas, run as a small state machine: invoke copies the lambda
 * through create with the real completion and runs invokeSuspend from the start, and resumeWith
 * re-enters invokeSuspend with each later result until it stops returning COROUTINE_SUSPENDED,
 * then hands the final value to completion. Once out of invokeSuspend, failures travel as
 * ParseFailure values, not exceptions. block exposes the same lambda to kotlinx through
 * ContextScope and CompletionBridge.
 */
package app.suspend;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContextNode;

import coroutines.KotlinContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import result.ParseFailure;

import scopes.ContextScope;

/**
 * A suspend lambda: create binds a fresh copy to the continuation that receives its result, and
 * invokeSuspend runs its body from the step reached so far, returning the result or
 * COROUTINE_SUSPENDED when it waits; whoever it waits on later calls resumeWith.
 */
public abstract class SuspendLambdaBase implements Continuation, Function2 {
    /**
     * Can be null, as in the instance CoroutineLauncher.launch passes on; resumeWith and
     * getContext need it non-null.
     */
    public final Continuation completion;

    // arity is the number of parameters of the lambda, the continuation included
    public SuspendLambdaBase(int arity, Continuation completion) {
        this.completion = completion;
    }

    public abstract Continuation create(Continuation completion, Object value);

    public abstract Object invokeSuspend(Object result);

    /**
     * Runs the body in a fresh copy bound to completion, with scope as its receiver, starting
     * with Unit.
     */
    @Override
    public Object invoke(Object scope, Object completion) {
        // The receiver only serves as a template; state lives in the copy, so one template can be
        // invoked many times.
        return ((SuspendLambdaBase) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public CoroutineContextNode getContext() {
        return completion.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                // Suspended: whatever the body awaits will call resumeWith again, so completion
                // must not be resumed yet.
                return;
            }
        } catch (Throwable e) {
            // Any throwable from the body, checked or not, reaches completion as a ParseFailure
            // instead of escaping to the resumer.
            outcome = new ParseFailure(e);
        }
        completion.resumeWith(outcome);
    }

    /**
     * The block kotlinx runs for this lambda: invoke with the coroutine as the scope and
     * kotlinx's continuation as the completion.
     */
    public final Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> block() {
        return (scope, continuation) -> invoke(new ContextScope(new KotlinContext(scope.getCoroutineContext())), new CompletionBridge(continuation));
    }
}
