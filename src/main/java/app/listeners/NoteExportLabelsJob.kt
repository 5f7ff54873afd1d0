package app.listeners

import app.soltadex.room.BaseNote
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welvera.soltadex.activities.MainActivity
import com.rocla.notas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exporta la nota y comparte el archivo resultante con el tipo MIME indicado.
 */
suspend fun exportNote(activity: MainActivity, note: BaseNote, format: Int, mimeType: String) {
    // Se genera el archivo en el dispatcher de E/S y después se comparte.
    val file = withContext(Dispatchers.IO) { activity.getModel().exportNote(note, format) }
    // share runs back on the caller's context, only after the IO block has returned the file.
    activity.share(file, mimeType)
}

/**
 * Carga las etiquetas en el dispatcher de E/S y muestra la selección para la nota;
 * si no hay ninguna, abre la pantalla de etiquetas.
 */
suspend fun pickLabels(activity: MainActivity, note: BaseNote) {
    val allLabels = withContext(Dispatchers.IO) { activity.getModel().getAllLabels() }
    // With no labels there is nothing to pick, so the user is sent to the labels screen instead.
    if (allLabels.isEmpty()) {
        activity.getModel().labelsChanged.value = true
        activity.navigate(R.id.Labels)
    } else {
        // Se marcan las etiquetas que la nota ya tiene.
        val checkedItems = BooleanArray(allLabels.size) { index -> note.labels.contains(allLabels[index]) }
        // The same checkedItems array goes to the dialog and both listeners, so every toggle is
        // visible to the save listener.
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.labels)
            .setNegativeButton(R.string.cancel, null)
            .setMultiChoiceItems(allLabels, checkedItems, LabelCheckedListener(checkedItems = checkedItems))
            .setPositiveButton(R.string.save, LabelSaveListener(checkedItems = checkedItems, activity = activity, note = note, labels = allLabels))
            .show()
    }
}
