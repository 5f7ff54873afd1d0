/*
 * A coroutine-context entry that also serves as a context on its own and exposes the key it is
 * stored and looked up under.
 */
package app.coroutine;

/**
 * One entry of a context, itself a context holding just that entry.
 */
public interface ContextElement extends CoroutineContextNode {
    ContextKey getKey();
}
