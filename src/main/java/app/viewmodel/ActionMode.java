package app.viewmodel;

import app.events.Event;
import app.soltadex.room.BaseNote;
import app.preferences.ValueLiveData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The notes selected in a notes list. The field and method names are the ones the list code
 * uses: h the selected notes by id (also selectedNotes), i their ids, f whether anything is
 * selected, count how many, j the ids left selected each time the selection closes.
 */
public final class ActionMode {
    public final HashMap<Long, Object> h = new LinkedHashMap<>();
    public final HashMap<Long, Object> selectedNotes = h;
    public final Set<Long> i = h.keySet();
    public final ValueLiveData f = new ValueLiveData(Boolean.FALSE);
    public final androidx.lifecycle.a0_2 j = new androidx.lifecycle.a0_2();
    public final ValueLiveData count = new ValueLiveData(0);

    /** Tells observers the selection changed; main thread. */
    public void d() {
        f.k(!h.isEmpty());
        count.k(h.size());
    }

    /** The note selected first; null when none is. */
    public BaseNote getFirstNote() {
        return h.isEmpty() ? null : (BaseNote) h.values().iterator().next();
    }

    public BaseNote b() {
        return getFirstNote();
    }

    /** Empties the selection; with notify, the ids that were selected go out through j. */
    public void a(boolean notify) {
        Set<Long> ids = new LinkedHashSet<>(i);
        h.clear();
        d();
        if (notify) {
            j.k(new Event(ids));
        }
    }
}
