/*
 * A picked image is imported as a folder wallpaper. saveWallpaper encrypts it into a file named by
 * a random UUID, then the folder row is updated with that name, each step on the IO dispatcher. If
 * either step throws, the error is logged, the file is deleted when a name was obtained, and a
 * long error toast appears instead of the success toast.
 */
package app.listeners

import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.welvera.soltadex.activities.MainActivity
import com.rocla.notas.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importFolderWallpaper(activity: MainActivity, uri: Uri, folderId: Long) {
    // fileName is declared outside the try so the catch can tell whether a file was written before
    // the failure.
    var fileName: String? = null
    try {
        fileName = withContext(Dispatchers.IO) { saveWallpaper(activity, uri) }
        val savedName = fileName ?: throw IllegalArgumentException("Required value was null.")
        withContext(Dispatchers.IO) { updateFolderWallpaper(activity, folderId, savedName) }
        Toast.makeText(activity, R.string.notebook_wallpaper_saved, Toast.LENGTH_SHORT).show()
    } catch (error: Exception) {
        handleWallpaperFailure(activity, fileName, error)
    }
}

/**
 * Here fileName is the saved file name, or null if nothing was saved, and error is the caught error.
 */
private fun handleWallpaperFailure(activity: MainActivity, fileName: String?, error: Exception) {
    Log.e("RoseWallpaper", "Folder wallpaper import failed", error)
    if (fileName != null) {
        val application = activity.application
        File(application.filesDir, "SecureMedia/Wallpapers/$fileName").delete()
    }
    Toast.makeText(activity, R.string.wallpaper_invalid, Toast.LENGTH_LONG).show()
}

/** Keeps the picked image encrypted under SecureMedia/Wallpapers; returns the new file's name. */
fun saveWallpaper(activity: android.app.Activity, uri: Uri): String {
    val name = java.util.UUID.randomUUID().toString()
    val target = File(com.bumptech.glide.StorageUtils.mediaFolder(activity.application, "Wallpapers"), name)
    // A null stream throws at !!, and when called from importFolderWallpaper that lands in its
    // failure path.
    activity.contentResolver.openInputStream(uri)!!.use { app.lock.SecureMediaFiles.encryptTo(activity.application, it, target) }
    return name
}
