package app.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.room.withTransaction
import app.backup2.NoteRepository
import app.backup2.NoteViewModel
import com.welvera.soltadex.activities.MainActivity
import com.rocla.notas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Busca la libreta vinculada en segundo plano y la abre, pidiendo autenticación si está protegida.
 */
private suspend fun openLinkedNotebookFromMain(activity: MainActivity, notebookId: Long) {
    val target = withContext(Dispatchers.IO) { findLinkedNotebook(activity = activity, targetId = notebookId) }
    if (target == null) {
        Toast.makeText(activity, R.string.link_target_missing, Toast.LENGTH_LONG).show()
    } else if (target.passwordHash.isBlank()) {
        activity.openNotebook(false, target.name, target.id)
    } else {
        activity.requestPassword(target, OpenLinkedNotebookAction(activity = activity, target = target), false)
    }
}

/**
 * Carga la nota indicada y prepara la interfaz del editor; si falla, vuelve a la pantalla principal.
 */
suspend fun openNoteInActivity(activity: BaseNoteActivity, noteId: Long) {
    try {
        val model = activity.viewModel()
        // La nota solo se carga mientras el modelo lo tenga pendiente.
        if (model.needsLoad) {
            model.loadNote(noteId)
            if (model.isNewNote && activity.intent.action == Intent.ACTION_SEND) activity.handleSharedNote()
            // needsLoad is cleared only after loading succeeds, so a failed load leaves it set.
            model.needsLoad = false
        }
        // loaded is set before the views load and reset to false on the failure path.
        activity.loaded = true
        activity.loadViews()
        activity.setupToolbar()
        activity.setupMenu()
        activity.dirty = false
        activity.setupObservers()
        activity.binding.loadingView.visibility = View.VISIBLE
    } catch (error: Exception) {
        // Cancellation is rethrown rather than handled as a failed load.
        if (error is CancellationException) throw error
        activity.loaded = false
        Log.e("NotasLinkRecovery", "Unable to open note ID $noteId", error)
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new one,
        // and this activity then closes.
        activity
            .startActivity(Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        activity.finish()
    }
}

/**
 * Ejecuta en una única transacción el trabajo sobre las filas de la nota y devuelve su resultado.
 */
suspend fun deleteNoteRowsInTransaction(repository: NoteRepository, noteId: Long): Any? {
    // Everything deleteNoteRows does commits together or is rolled back together.
    return repository.database.withTransaction { repository.baseNoteDao.deleteNoteRows(noteId) }
}

/**
 * Ejecuta en el DAO la operación sobre la nota indicada.
 */
suspend fun deleteNoteRows(viewModel: NoteViewModel, noteId: Long) {
    viewModel.dao.deleteNoteRows(noteId)
}
