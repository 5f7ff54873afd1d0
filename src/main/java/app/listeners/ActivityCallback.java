package app.listeners;

/**
 * Receives the PIN created for the open note (kind 8) and locks the note with it (NoteLockJob.kt).
 */
public final class ActivityCallback implements n6.l_2 {
    public final BaseNoteActivity activity;
    public final int kind;

    public ActivityCallback(BaseNoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object h(Object pin) {
        activity.launch((scope, continuation) -> NoteLockJobKt.lockNote(activity, (String) pin, (kotlin.coroutines.Continuation) continuation));
        return kotlin.Unit.INSTANCE;
    }
}
