/*
 * Wraps showLinkNoteDialog for the saved range, so it can be given to launch as a Function2.
 */
package app.listeners;

import com.welvera.soltadex.activities.TakeNote;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The selection menu's "link to note": opens the note picker (showLinkNoteDialog of
 * LinkNoteDialogCoroutine.kt) for the body from start to end, in a form a launch takes.
 */
public final class SelectionTask implements Function2 {
    public final TakeNote note;
    public final int start;
    public final int end;

    public SelectionTask(TakeNote note, int start, int end, Continuation completion) {
        this.note = note;
        this.start = start;
        this.end = end;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The continuation from launch is passed on, so the caller resumes once the dialog
        // function finishes.
        return LinkNoteDialogCoroutineKt.showLinkNoteDialog(note, start, end, (Continuation) continuation);
    }
}
