/*
 * Adapter from this app's Continuation interface to a kotlinx continuation, the reverse of
 * KotlinContinuation; SuspendLambdaBase.block wraps kotlinx's continuation in it.
 */
package app.suspend;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContextNode;

import coroutines.KotlinContext;

import kotlin.ResultKt;

import result.ParseFailure;

/**
 * Hands the outcome of a suspend lambda to the kotlinx continuation that started it; a failure
 * becomes a kotlin failed result.
 */
public final class CompletionBridge implements Continuation {
    public final kotlin.coroutines.Continuation<Object> continuation;

    public CompletionBridge(kotlin.coroutines.Continuation<?> continuation) {
        this.continuation = (kotlin.coroutines.Continuation<Object>) continuation;
    }

    @Override
    public CoroutineContextNode getContext() {
        // Wraps the kotlinx context anew on each call rather than caching it.
        return new KotlinContext(continuation.getContext());
    }

    @Override
    public void resumeWith(Object result) {
        // A ParseFailure is turned into kotlin's failure form carrying its exception; any other
        // value, Unit included, passes unchanged.
        continuation.resumeWith(result instanceof ParseFailure ? ResultKt.createFailure(((ParseFailure) result).exception) : result);
    }
}
