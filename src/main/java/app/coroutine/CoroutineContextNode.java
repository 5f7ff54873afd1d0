package app.coroutine;

import app.functions.BinaryFunction;

/**
 * Shared by the empty, single-element and combined contexts.
 */
public interface CoroutineContextNode {
    Object fold(Object initial, BinaryFunction binaryFunction);

    ContextElement get(ContextKey contextKey);

    CoroutineContextNode minusKey(ContextKey contextKey);

    CoroutineContextNode plus(CoroutineContextNode coroutineContextNode);
}
