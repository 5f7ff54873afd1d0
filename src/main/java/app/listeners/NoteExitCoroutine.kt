/*
 * Saves the note being edited through the activity's view model, then does one of several
 * follow-ups: closing the screen, refreshing home-screen widgets, starting a Drive upload or
 * offering a folder to move the note into. Every save goes through `viewModel().saveNote()`, whose
 * returned id decides whether widgets are refreshed or the dirty flag is cleared. The try/catch
 * variants log failures and rethrow coroutine cancellation.
 */
package app.listeners

import android.util.Log
import android.widget.Toast
import app.drive.DriveUploadScheduler
import app.soltadex.room.NotebookFolderData
import app.widget.WidgetUpdater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welvera.soltadex.room.SoltadexDatabase
import com.rocla.notas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * No try/catch here, so if `saveNote` throws, `exit()` is skipped and the exception reaches the
 * caller.
 */
suspend fun BaseNoteActivity.saveOnExit() {
    viewModel().saveNote()
    this@saveOnExit.exit()
}

suspend fun BaseNoteActivity.saveAndRefreshWidget() {
    try {
        val noteId = viewModel().saveNote()
        // Only positive ids are refreshed in widgets.
        if (noteId > 0) {
            WidgetUpdater.updateWidgets(application, longArrayOf(noteId))
        }
        this@saveAndRefreshWidget.exit()
    } catch (e: Exception) {
        // The broad catch would otherwise swallow cancellation and let the coroutine go on as if
        // it had not been cancelled.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Log.e("NotasLinkRecovery", "Failed to save note while exiting: ${e.javaClass.simpleName}")
        Toast.makeText(this@saveAndRefreshWidget, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
    }
}

suspend fun BaseNoteActivity.syncAfterUnlock() {
    if (dirty) {
        val id = viewModel().saveNote()
        if (id > 0) {
            // The flag stays set after a save that returns an id of zero or less, so a later call
            // tries the save again.
            dirty = false
        }
    }
    // The returned flag chooses the toast: true gives `sync_queued` for a short time, false gives
    // `sync_not_configured` for a long time.
    val queued = DriveUploadScheduler.instance.uploadNow(application, true)
    Toast.makeText(
        this,
        if (queued) R.string.sync_queued else R.string.sync_not_configured,
        if (queued) Toast.LENGTH_SHORT else Toast.LENGTH_LONG,
    ).show()
    // Runs whether or not the upload was queued.
    reload()
}

private suspend fun BaseNoteActivity.loadFolders(): List<NotebookFolderData> {
    return SoltadexDatabase.provider.getDatabase(application).getNoteDao().getFolders()
}

suspend fun BaseNoteActivity.promptMoveNote() {
    // The folder query runs on the IO dispatcher; the dialog is then built on the caller's
    // context.
    val folders = withContext(Dispatchers.IO) { loadFolders() }
    // The first entry stands for notes without a notebook
    val names = listOf(getString(R.string.notebook_unfiled)) + folders.map { it.name }
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.notebook_move)
        .setItems(names.toTypedArray(), TaggedClickListener(2, folders, this))
        .show()
}

suspend fun BaseNoteActivity.saveOnStop() {
    try {
        // Failures are only logged: no toast and no widget refresh.
        viewModel().saveNote()
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        Log.e("NotasLinkRecovery", "Failed to save note onStop: ${e.javaClass.simpleName}")
    }
}

suspend fun BaseNoteActivity.saveOnStateChange() {
    try {
        val noteId = viewModel().saveNote()
        if (noteId > 0) {
            WidgetUpdater.updateWidgets(application, longArrayOf(noteId))
        }
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        // Unlike the other handlers, this one passes the throwable, so the full stack trace is
        // logged.
        Log.e("NotasLinkRecovery", "Failed to save note during state change", e)
    }
}
