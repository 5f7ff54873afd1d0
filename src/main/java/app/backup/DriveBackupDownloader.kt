/*
 * Fetches one remote backup over an authenticated HTTP GET, copies it into a temporary file and
 * returns what decrypting that file yields. The temporary file is put into the shared recovery
 * reference before any network work, so the caller can reach it. The token comes from
 * DriveFilesLoader. After that, the id is checked, the body is copied under a size cap, and
 * decryption starts only after the connection is closed.
 */
package app.backup

import android.app.Application
import com.welvera.soltadex.fragments.Settings
import app.listeners.DriveFilesLoader
import app.drive.BackupUtils
import app.drive.DriveClient
import app.drive.RemoteBackup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.regex.Pattern

/** Downloads an encrypted backup from Google Drive into a temporary file and decrypts it. */
internal class DriveBackupDownloader(
    private val application: Application,
    private val recovery: Ref.ObjectRef<File?>,
    private val settings: Settings,
    private val backup: RemoteBackup,
    private val password: CharArray,
) {

    suspend fun download(): File = withContext(Dispatchers.IO) {
        val tempBackup = File.createTempFile("drive_recovery_", ".rnotas", application.cacheDir)
        recovery.element = tempBackup
        val token = withContext(Dispatchers.IO) {
            DriveFilesLoader(settings, null, 2).invoke()
        }
        // Accepts only ids made of letters, digits, underscore or hyphen; for example "a/b" or an
        // empty id fails with IllegalArgumentException, so the id cannot change the URL path.
        require(Pattern.compile("[A-Za-z0-9_-]+").matcher(backup.id).matches())
        val encodedId = URLEncoder.encode(backup.id, "UTF-8")
        val url =
            "${DriveClient.baseUrl()}drive/v3/files/$encodedId?alt=media"
        val connection = DriveClient.openConnection(url, "GET", token)
        try {
            val responseCode = connection.responseCode
            // Any status outside 2xx, such as 404, becomes an IOException, which the catch below
            // answers by deleting the temporary file and rethrowing.
            if (responseCode !in 200..299) {
                throw IOException("Google Drive HTTP $responseCode")
            }
            val expectedLength = connection.contentLengthLong
            // Backups are limited to 500 MiB; an unknown length (-1) is checked while copying.
            require(expectedLength <= 524_288_000L || expectedLength < 0L)
            var written = 0L
            connection.inputStream.use { input ->
                tempBackup.outputStream().use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        written += read.toLong()
                        // The running total is checked before each write, so at most 524,288,000
                        // bytes reach the file; a chunk that would pass the limit is never
                        // written.
                        if (written > 524_288_000L) {
                            throw IOException("Backup too large")
                        }
                        output.write(buffer, 0, read)
                    }
                }
            }
        } catch (error: Exception) {
            tempBackup.delete()
            throw error
        } finally {
            connection.disconnect()
        }
        tempBackup.inputStream().use { BackupUtils.decryptBackup(application, it, password) }
    }
}
