/*
 * Keeps a concurrent set of note ids. Clearing an id removes it and posts that id to
 * PinStore.sessionLock, so observers can redraw that note.
 */
package app.lock;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ids of the locked notes opened with their PIN in this session; a note whose lock is removed
 * leaves it.
 */
public final class UnlockedNotes {
    private final Set<Long> ids = ConcurrentHashMap.newKeySet();

    /** The note's lock is removed: its row in the notes list is drawn again. */
    public void clear(long id) {
        ids.remove(id);
        PinStore.sessionLock.postValue(id);
    }
}
