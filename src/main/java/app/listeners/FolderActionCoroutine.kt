/*
 * These folder operations run as suspend functions against the Room database. They set a folder's
 * wallpaper name, move notes into a folder with one bulk UPDATE, and insert a new folder inside a
 * transaction. None of them switches dispatcher, so the caller decides the thread.
 */
package app.listeners

import androidx.room.withTransaction
import app.backup2.NoteRepository
import app.notes.dao.BulkIdUpdate
import app.holder.SqlBuilder
import com.welvera.soltadex.activities.MainActivity
import com.welvera.soltadex.room.SoltadexDatabase

suspend fun updateFolderWallpaper(activity: MainActivity, folderId: Long, fileName: String) {
    val dao = SoltadexDatabase.provider.getDatabase(activity.application).getNoteDao()
    dao.updateWallpaper(fileName, folderId)
}

suspend fun moveNotesToFolder(repository: NoteRepository, folderId: Long, noteIds: LongArray): Int {
    // For a positive folderId, a null from getFolder stops the move and returns 0. An id of 0
    // or below skips this lookup.
    if (folderId > 0L && repository.database.getNoteDao().getFolder(folderId) == null) return 0
    // The statement gets one placeholder per note id. The folder = 'NOTES' clause limits it to
    // rows in that folder, and the count returned comes from updateIds.
    val sql = StringBuilder().apply {
        append("UPDATE BaseNote SET notebookId = ? WHERE id IN (")
        SqlBuilder.appendPlaceholders(this, noteIds.size)
        append(") AND folder = 'NOTES'")
    }.toString()
    return repository.baseNoteDao.updateIds(BulkIdUpdate(sql, folderId, noteIds))
}

suspend fun createFolder(title: String, createdAt: Long, repository: NoteRepository) {
    // The title is trimmed before it is checked, so "  Work  " is stored as "Work". A blank name,
    // or one over 80 characters after trimming, throws.
    val name = title.trim().takeUnless { it.isBlank() || it.length > 80 }
        ?: throw IllegalArgumentException("Invalid folder name")
    // Throws IllegalArgumentException when createdAt is 0 or negative.
    require(createdAt > 0L)
    val database = repository.database
    database.withTransaction {
        repository.database.insertFolder(name, createdAt)
    }
}
