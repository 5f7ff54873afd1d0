/*
 * The context with no elements, shared as one instance. Folding returns the initial value, lookups
 * give null, and removing a key returns the same instance. CombinedContext and FoldOperation
 * compare against INSTANCE by reference to detect emptiness.
 */
package app.coroutine;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContextNode, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, Function2 binaryFunction) {
        return initial;
    }

    @Override
    public final CoroutineContextNode minusKey(ContextKey contextKey) {
        return this;
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        return null;
    }

    @Override
    public final CoroutineContextNode plus(CoroutineContextNode coroutineContextNode) {
        // Adding to the empty context returns the other context itself, with no new node built.
        return coroutineContextNode;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
