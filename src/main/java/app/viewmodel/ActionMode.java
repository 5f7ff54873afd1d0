/*
 * Selection state for a notes list held in LiveData: callers edit selectedNotes and then call
 * notifyChanged to publish active and count, and clear empties the selection and can publish the
 * cleared ids through closedIds wrapped in an Event.
 */
package app.viewmodel;

import app.events.Event;
import app.soltadex.room.BaseNote;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The notes selected in a notes list: selectedNotes by id, ids their ids, active whether anything
 * is selected, count how many, closedIds the ids left selected each time the selection closes.
 */
public final class ActionMode {
    /**
     * A LinkedHashMap behind the HashMap type, so iteration follows selection order and
     * getFirstNote returns the earliest still selected.
     */
    public final HashMap<Long, Object> selectedNotes = new LinkedHashMap<>();
    /**
     * A live view of the keys, emptied whenever selectedNotes is.
     */
    public final Set<Long> ids = selectedNotes.keySet();
    public final MutableLiveData active = new MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MutableLiveData closedIds = new androidx.lifecycle.MutableLiveData();
    public final MutableLiveData count = new MutableLiveData(0);

    /** Tells observers the selection changed; main thread. */
    public void notifyChanged() {
        active.setValue(!selectedNotes.isEmpty());
        count.setValue(selectedNotes.size());
    }

    /** The note selected first; null when none is. */
    public BaseNote getFirstNote() {
        return selectedNotes.isEmpty() ? null : (BaseNote) selectedNotes.values().iterator().next();
    }

    /** Empties the selection; with notify, the ids that were selected go out through closedIds. */
    public void clear(boolean notify) {
        // Copied before clearing because ids would be empty afterwards; observers see active false
        // before closedIds fires.
        Set<Long> selected = new LinkedHashSet<>(ids);
        selectedNotes.clear();
        notifyChanged();
        if (notify) {
            closedIds.setValue(new Event(selected));
        }
    }
}
