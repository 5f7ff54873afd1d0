// Stand-in for kotlinx.coroutines.internal.ScopeCoroutine (called runtime.ScopedCoroutine): a coroutine in the given context whose outcome resumes the given continuation, handing on to kotlinx's AbstractCoroutine.
package runtime;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContextNode;

import coroutines.KotlinContext;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletedExceptionally;

import result.ParseFailure;

public abstract class ScopedCoroutine extends AbstractCoroutine<Object> {
    public final Continuation uCont;

    public ScopedCoroutine(CoroutineContextNode context, Continuation uCont) {
        super(KotlinContext.of(context), true, true);
        this.uCont = uCont;
    }

    // false when the coroutine had already completed
    public final boolean cancelWithCause(Throwable cause) {
        return cancelCoroutine(cause);
    }

    @Override
    protected void afterCompletion(Object state) {
        // This resumes uCont directly on the completing thread; kotlinx's ScopeCoroutine resumes
        // it through its dispatcher.
        uCont.resumeWith(state instanceof CompletedExceptionally ? new ParseFailure(((CompletedExceptionally) state).cause) : state);
    }
}
