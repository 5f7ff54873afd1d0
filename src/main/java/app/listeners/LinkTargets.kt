/*
 * Database lookups used by the link jobs, plus an action that opens a notebook. isLinkSaved checks
 * a stored note for one exact link span, and findLinkedNotebook searches the folder list by id.
 */
package app.listeners

import app.soltadex.room.NotebookFolderData
import app.soltadex.room.SpanRepresentation
import com.welvera.soltadex.activities.MainActivity
import com.welvera.soltadex.activities.TakeNote

// The targets of the link jobs (LinkSaveRetryJob.kt, OpenLinkedNoteJob.kt). Each reads the
// database, so none runs on the main thread.

/** Whether the stored note noteId holds the link to url over start..end. */
fun isLinkSaved(note: TakeNote, noteId: Long, start: Int, end: Int, url: String): Boolean {
    // A note that is not stored yet counts as having no saved link.
    val stored = note.viewModel().dao.getById(noteId) ?: return false
    // All five values must match: the same url over a shifted range does not count.
    return stored.spans.any { it is SpanRepresentation && it.link && it.url == url && it.start == start && it.end == end }
}

/** The notebook with this id, or null. */
fun findLinkedNotebook(activity: MainActivity, targetId: Long): NotebookFolderData? =
    activity.getModel().folders().firstOrNull { it.id == targetId }

/** Shows the notes of target once it is unlocked. */
class OpenLinkedNotebookAction(val activity: MainActivity, val target: NotebookFolderData) : () -> Any {
    /**
     * Opens the notebook under its current name and id; Unit is returned because the action is
     * typed to give Any.
     */
    override fun invoke(): Any {
        activity.openNotebook(false, target.name, target.id)
        return Unit
    }
}
