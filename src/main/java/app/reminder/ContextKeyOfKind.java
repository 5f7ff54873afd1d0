/*
 * A context key with an int kind; without an equals override, two instances with the same kind are
 * different keys.
 */
package app.reminder;

import app.coroutine.ContextKey;

/**
 * A context key told apart by kind; kind 5 is the key of TransactionElement.
 */
public final class ContextKeyOfKind implements ContextKey {
    public final int kind;

    public ContextKeyOfKind(int kind) {
        this.kind = kind;
    }
}
