package app.backup

import android.app.Application
import android.widget.Toast
import com.rocla.notas.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the restore work for [file] on the IO dispatcher and always deletes the file afterwards. */
internal class RestoreCleanup(
    private val application: Application,
    private val file: File,
    private val mode: Int,
) {

    suspend fun invokeSuspend() {
        try {
            withContext(Dispatchers.IO) {
                RestoreSettingsCoroutine(application, file, null, mode).invokeSuspend(Unit)
            }
            // Shown only when the restore returns normally; a thrown error skips the toast and
            // reaches the caller.
            Toast.makeText(application, R.string.encrypted_restore_complete, Toast.LENGTH_LONG)
                .show()
        } finally {
            // This runs even when the restore throws.
            file.delete()
        }
    }
}
