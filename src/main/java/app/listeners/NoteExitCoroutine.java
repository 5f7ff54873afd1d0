/*
 * Maps a kind chosen at construction to one of the note screen's suspend functions, so one
 * Function2 type can be passed to launch. invoke passes the launch's continuation straight
 * through. Only kind 0 has its body here: it moves to the IO dispatcher for the delete and hands
 * the exit back to the UI thread.
 */
package app.listeners;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The note screen's suspend blocks in a form a launch takes, by kind: 0 deletes the note for good
 * and closes the screen, 1 saves and closes (back), 2 saves and closes, 3 saves and syncs, 4 moves
 * the note to a notebook, 5 saves when the screen stops, 6 saves and redraws its widgets. The
 * bodies are in NoteExitCoroutine.kt and OpenLinkedNoteJob.kt.
 */
public final class NoteExitCoroutine implements Function2 {
    public final BaseNoteActivity activity;
    public final int kind;

    public NoteExitCoroutine(BaseNoteActivity activity, Continuation completion, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The continuation from launch resumes the caller when the chosen block finishes.
        Continuation completion = (Continuation) continuation;
        switch (kind) {
            case 0:
                // The deletion runs on the IO dispatcher, keeping database work off the main
                // thread.
                return BuildersKt.withContext(Dispatchers.getIO(), (ioScope, ioContinuation) -> {
                    Object result = OpenLinkedNoteJobKt.deleteNoteRows(activity.getModel(), activity.getModel().id, (Continuation) ioContinuation);
                    // Cleared before the exit is posted, while still on the IO thread.
                    activity.initialized = false;
                    // exit touches the screen, so it is posted to the UI thread instead of running
                    // on IO.
                    activity.runOnUiThread(activity::exit);
                    return result;
                }, completion);
            case 1:
                return NoteExitCoroutineKt.saveAndRefreshWidget(activity, completion);
            case 2:
                return NoteExitCoroutineKt.saveOnExit(activity, completion);
            case 3:
                return NoteExitCoroutineKt.syncAfterUnlock(activity, completion);
            case 4:
                return NoteExitCoroutineKt.promptMoveNote(activity, completion);
            case 5:
                return NoteExitCoroutineKt.saveOnStop(activity, completion);
            // Every kind other than 0 to 5 falls here, so kind 6 and any unexpected kind save on
            // state change.
            default:
                return NoteExitCoroutineKt.saveOnStateChange(activity, completion);
        }
    }
}
