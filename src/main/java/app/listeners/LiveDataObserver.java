/*
 * Routes LiveData updates to a BaseNoteActivity: the colour branch saves pending work first, and
 * events are handed an ActivityAction bound to the same activity.
 */
package app.listeners;

import app.events.Event;
import app.soltadex.room.NoteColor;

/**
 * Observer for a BaseNoteActivity. Action 0 applies a new note colour; any other action handles a
 * single event.
 */
public final class LiveDataObserver implements androidx.lifecycle.Observer {
    public final int action;
    public final BaseNoteActivity activity;

    public LiveDataObserver(BaseNoteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (action) {
            case 0:
                NoteColor noteColor = (NoteColor) value;
                BaseNoteActivity contextHolder = activity;
                // Pending edits are saved before the new colour is applied, and only when the
                // activity is marked dirty.
                if (contextHolder.dirty) {
                    contextHolder.saveChanges();
                }
                contextHolder.applyColor(noteColor, null);
                break;
            default:
                ((Event) value).handle(new ActivityAction(activity, 7));
                break;
        }
    }
}
