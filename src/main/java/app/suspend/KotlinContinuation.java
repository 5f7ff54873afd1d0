/*
 * Adapter in the other direction from CompletionBridge: it presents this app's Continuation to
 * kotlinx suspending calls, and of wraps it in the context's dispatcher so resumption lands on the
 * lambda's thread.
 */
package app.suspend;

import app.coroutine.Continuation;

import coroutines.KotlinContext;

import kotlin.Result;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import result.ParseFailure;

/**
 * Lets a suspend lambda wait on a kotlinx suspending function: the lambda is resumed with the
 * function's result, a kotlin failed result becoming a ParseFailure.
 */
public final class KotlinContinuation implements kotlin.coroutines.Continuation<Object> {
    public final Continuation continuation;

    public KotlinContinuation(Continuation continuation) {
        this.continuation = continuation;
    }

    /**
     * The continuation to pass for the lambda. It goes through the dispatcher of the lambda's
     * context, so the lambda goes on on its own thread (the main looper for a lifecycle scope)
     * rather than on the thread that finished the wait.
     */
    public static kotlin.coroutines.Continuation<Object> of(Continuation continuation) {
        KotlinContinuation resumer = new KotlinContinuation(continuation);
        // The interceptor is looked up in the context converted from the lambda's own context by
        // KotlinContext.of.
        ContinuationInterceptor interceptor = (ContinuationInterceptor) resumer.getContext().get(ContinuationInterceptor.Key);
        // With no interceptor in the context, resumption happens directly on whichever thread
        // finishes the wait.
        return interceptor == null ? resumer : interceptor.interceptContinuation(resumer);
    }

    @Override
    public CoroutineContext getContext() {
        return KotlinContext.of(continuation.getContext());
    }

    @Override
    public void resumeWith(Object result) {
        // Unwraps kotlin's failure into a ParseFailure holding the same exception, the form
        // SuspendLambdaBase uses for errors; success values pass through.
        continuation.resumeWith(result instanceof Result.Failure ? new ParseFailure(((Result.Failure) result).exception) : result);
    }
}
