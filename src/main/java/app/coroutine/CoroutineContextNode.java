/*
 * Operations every coroutine context offers: combining with another context, lookup and removal by
 * key, and folding over its elements.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

public interface CoroutineContextNode {
    Object fold(Object initial, Function2 binaryFunction);

    ContextElement get(ContextKey contextKey);

    CoroutineContextNode minusKey(ContextKey contextKey);

    CoroutineContextNode plus(CoroutineContextNode coroutineContextNode);
}
