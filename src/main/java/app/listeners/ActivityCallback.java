/*
 * Kotlin one-argument callback: given the new PIN, it launches lockNote in the activity's
 * lifecycle scope and returns Unit at once, before locking finishes.
 */
package app.listeners;

import kotlin.jvm.functions.Function1;

/**
 * Receives the PIN created for the open note (kind 8) and locks the note with it (NoteLockJob.kt).
 */
public final class ActivityCallback implements Function1 {
    public final BaseNoteActivity activity;
    public final int kind;

    public ActivityCallback(BaseNoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object pin) {
        // The argument is cast to String, so any other type throws ClassCastException.
        activity.launch((scope, continuation) -> NoteLockJobKt.lockNote(activity, (String) pin, (kotlin.coroutines.Continuation) continuation));
        return kotlin.Unit.INSTANCE;
    }
}
