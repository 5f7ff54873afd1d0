/*
 * Saves the note right away, then checks on the IO dispatcher that the link was stored. It shows a
 * long toast when the check fails or saving throws.
 */
package app.listeners

import android.util.Log
import android.widget.Toast
import com.welvera.soltadex.activities.TakeNote
import com.rocla.notas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Guarda el enlace de inmediato y avisa si no se pudo guardar.
 */
suspend fun retryLinkSave(
    note: TakeNote,
    start: Int,
    end: Int,
    url: String
) {
    try {
        val noteId = note.viewModel().saveNote()
        // A note id of zero or below counts as a failure, and the link check is skipped.
        val saved = noteId > 0L &&
            withContext(Dispatchers.IO) {
                isLinkSaved(note, noteId, start, end, url)
            }
        if (!saved && !note.isFinishing && !note.isDestroyed)
            Toast.makeText(note, R.string.link_save_failed, Toast.LENGTH_LONG).show()
    } catch (error: Exception) {
        // Cancellation is rethrown so the coroutine still stops and no error toast appears.
        if (error is CancellationException) throw error
        Log.e("NotasLinkRecovery", "Immediate link save failed: ${error.javaClass.simpleName}")
        // The toast is shown only while the activity is neither finishing nor destroyed.
        if (!note.isFinishing && !note.isDestroyed)
            Toast.makeText(note, R.string.link_save_failed, Toast.LENGTH_LONG).show()
    }
}
