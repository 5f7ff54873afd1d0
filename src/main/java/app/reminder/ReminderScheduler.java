package app.reminder;

import app.coroutine.ContextKey;

/**
 * A context key told apart by kind; kind 5 is the key of TransactionElement.
 */
public final class ReminderScheduler implements ContextKey {
    public final int kind;

    public ReminderScheduler(int kind) {
        this.kind = kind;
    }
}
