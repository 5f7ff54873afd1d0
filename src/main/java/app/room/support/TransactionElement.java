/*
 * A coroutine context element that carries a dispatcher and an atomic counter starting at zero,
 * found in a context under the shared KEY. fold applies the operation once to the initial value
 * and this element. get, minusKey and plus are delegated to SqlBuilder helpers, which receive this
 * element together with the key or context.
 */
package app.room.support;

import app.coroutine.ContextElement;
import app.coroutine.ContextKey;
import app.coroutine.CoroutineContextNode;
import kotlin.jvm.functions.Function2;
import app.holder.SqlBuilder;
import app.reminder.ContextKeyOfKind;

import java.util.concurrent.atomic.AtomicInteger;

public final class TransactionElement implements ContextElement {
    public static final ContextKeyOfKind KEY = new ContextKeyOfKind(5);
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public final AtomicInteger refCount;

    public TransactionElement(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.refCount = new AtomicInteger(0);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextKey getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContextNode minusKey(ContextKey key) {
        return SqlBuilder.minusKeyOf(this, key);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return SqlBuilder.getElementOf(this, key);
    }

    @Override
    public final CoroutineContextNode plus(CoroutineContextNode context) {
        return SqlBuilder.plusContext(this, context);
    }
}
