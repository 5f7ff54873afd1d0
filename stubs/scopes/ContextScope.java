// Stand-in for kotlinx.coroutines.internal.ContextScope (called scopes.ContextScope): the scope CoroutineScope(context) makes.
package scopes;

import app.coroutine.CoroutineContextNode;

import coroutines.KotlinContext;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ContextScope implements CoroutineScope {
    public final CoroutineContext coroutineContext;

    // As CoroutineScope(context): a context without a job gets a new one, so the scope can be
    // cancelled as a whole.
    public ContextScope(CoroutineContextNode context) {
        this.coroutineContext = CoroutineScopeKt.CoroutineScope(KotlinContext.of(context)).getCoroutineContext();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
