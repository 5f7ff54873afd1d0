package app.listeners

import app.soltadex.room.BaseNote
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welvera.soltadex.activities.ConfigureWidget
import com.welvera.soltadex.room.SoltadexDatabase
import com.rocla.notas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lee todas las notas guardadas en la base de datos.
 */
private suspend fun loadNotesForWidget(widget: ConfigureWidget): List<BaseNote> {
    // Se obtiene el DAO de Room a partir de la base de datos de la aplicación.
    val dao = SoltadexDatabase.provider.getDatabase(widget.application).getBaseNoteDao()
    // This runs on the caller's dispatcher; showNoteChooser calls it inside Dispatchers.IO.
    return dao.getAllNotes() as List<BaseNote>
}

/**
 * Muestra un diálogo para elegir la nota del widget o crear una nueva.
 */
suspend fun showNoteChooser(widget: ConfigureWidget) {
    // Las notas se leen en el dispatcher de E/S.
    val notes = withContext(Dispatchers.IO) { loadNotesForWidget(widget = widget) }
    // Cada nota se muestra por su título, por el inicio del cuerpo o por el texto de nota vacía.
    val titles = notes.map { note ->
        note.title?.takeIf(String::isNotBlank)
            ?: note.body?.take(35)?.takeIf(String::isNotBlank)
            ?: widget.getString(R.string.empty_note)
    }
    // The new-note option takes position 0, so each note title sits one index above its note in
    // notes.
    val options = listOf(widget.getString(R.string.sticky_new_note)) + titles
    // Se construye el diálogo de selección con botón de cancelar y aviso de cancelación.
    MaterialAlertDialogBuilder(widget)
        .setTitle(R.string.sticky_choose_note)
        .setItems(options.toTypedArray(), TaggedClickListener(0, notes, widget))
        .setNegativeButton(R.string.cancel, FinishOnClickListener(widget, 1))
        .setOnCancelListener(CancelHandler(widget, 1))
        .show()
}
