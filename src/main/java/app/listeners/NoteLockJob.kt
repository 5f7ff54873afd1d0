/*
 * Creates a PIN lock for the open note. The note is saved first for its id, then the PIN is stored
 * under that id, the session lock is updated and the note's widgets are redrawn.
 */
package app.listeners

import app.lock.PinStore
import app.widget.WidgetUpdater

/**
 * Locks the open note with the PIN just created. A new note is written first, so that the PIN is
 * kept under its id.
 */
suspend fun BaseNoteActivity.lockNote(pin: String) {
    // saveNote's returned id is the key for everything that follows.
    val id = viewModel().saveNote()
    PinStore.storePin(this, PinStore.noteKey(id), pin)
    // postValue lets this run from a background coroutine.
    PinStore.sessionLock.postValue(id)
    WidgetUpdater.updateWidgets(application, longArrayOf(id))
}
