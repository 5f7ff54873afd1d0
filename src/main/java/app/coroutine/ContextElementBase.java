/*
 * Base for a single context element with a fixed key, so that one element also acts as a
 * one-element context. Folding calls the function once on the element itself. Lookup, removal and
 * combining are handed to SqlBuilder helpers.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;
import app.holder.SqlBuilder;

public abstract class ContextElementBase implements ContextElement {
    public final ContextKey key;

    public ContextElementBase(ContextKey contextKey) {
        this.key = contextKey;
    }

    @Override
    public final Object fold(Object initial, Function2 binaryFunction) {
        // A lone element folds in one step, f(initial, this).
        return binaryFunction.invoke(initial, this);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContextNode minusKey(ContextKey contextKey) {
        return SqlBuilder.minusKeyOf(this, contextKey);
    }

    @Override
    public ContextElement get(ContextKey contextKey) {
        return SqlBuilder.getElementOf(this, contextKey);
    }

    @Override
    public final CoroutineContextNode plus(CoroutineContextNode coroutineContextNode) {
        return SqlBuilder.plusContext(this, coroutineContextNode);
    }
}
