/*
 * Performs either an encrypted export or a password-checked restore for one chosen document,
 * calling UriIoCoroutine on the IO dispatcher with mode 0 or 1. Export reports its state through
 * the view model's exportProgress. Restore decrypts into a temporary file, watches importProgress
 * with ImportEndObserver and starts importBackup with a FileProvider URI to that file.
 */
package app.backup

import android.app.Application
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import app.notes.actions.RestoreProgress
import com.welvera.soltadex.fragments.Settings
import com.rocla.notas.R
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mode 0 writes an encrypted backup to [uri]; any other mode decrypts the backup at [uri]
 * and hands the result to the view model for import. The password is cleared afterwards.
 */
internal class EncryptedBackupExport(
    private val mode: Int,
    private val settings: Settings,
    private val application: Application?,
    private val password: CharArray,
    private val uri: Uri,
) {

    suspend fun invokeSuspend() {
        when (mode) {
            0 -> exportBackup()
            else -> restoreBackup()
        }
    }

    private suspend fun exportBackup() {
        val owner = settings.requireActivity()
        val app = owner.getApplication()
        val progress = settings.getViewModel().exportProgress
        // The flags are set to true before the IO work and reset to false in finally, so the
        // indicator clears even when export fails.
        progress.setValue(RestoreProgress(0, 0, true, true))
        try {
            withContext(Dispatchers.IO) {
                UriIoCoroutine(app, uri, password, null, 0).invokeSuspend(Unit)
            }
            Toast.makeText(app, R.string.encrypted_backup_saved, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(app, R.string.encrypted_backup_error, Toast.LENGTH_LONG).show()
        } finally {
            password.fill(Char.MIN_VALUE)
            progress.setValue(RestoreProgress(0, 0, false, false))
        }
    }

    private suspend fun restoreBackup() {
        val app = application!!
        var tempFile: File? = null
        try {
            tempFile = withContext(Dispatchers.IO) {
                UriIoCoroutine(app, uri, password, null, 1).invokeSuspend(Unit) as File?
            }
            requireNotNull(tempFile)
            // The observer is registered before importBackup is called, so updates the import
            // posts are seen, and it is bound to the fragment's view lifecycle.
            val observer = ImportEndObserver(Ref.BooleanRef(), settings, tempFile, app, 1)
            settings.getViewModel().importProgress.observe(settings.getViewLifecycleOwner(), observer)
            val fileUri = FileProvider.getUriForFile(app, "${app.packageName}.provider", tempFile)
            settings.getViewModel().importBackup(fileUri)
        } catch (e: Exception) {
            // Every failure, whether from decryption or from FileProvider, is reported as a wrong
            // password; the file is deleted only if decryption produced one.
            tempFile?.delete()
            Toast.makeText(app, R.string.wrong_backup_password, Toast.LENGTH_LONG).show()
        } finally {
            password.fill(Char.MIN_VALUE)
        }
    }
}
