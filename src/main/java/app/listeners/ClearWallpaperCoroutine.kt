/*
 * Replaces a folder's stored wallpaper name with an empty string through the note DAO on the IO
 * dispatcher, then shows a short toast on the activity once that write returns.
 */
package app.listeners

import android.widget.Toast
import com.welvera.soltadex.activities.MainActivity
import com.welvera.soltadex.room.SoltadexDatabase
import com.rocla.notas.R
import app.soltadex.room.NotebookFolderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearFolderWallpaper(activity: MainActivity, folder: NotebookFolderData) {
    withContext(Dispatchers.IO) {
        SoltadexDatabase.provider.getDatabase(activity.application).getNoteDao().updateWallpaper("", folder.id)
    }
    Toast.makeText(activity, R.string.notebook_wallpaper_saved, Toast.LENGTH_SHORT).show()
}
