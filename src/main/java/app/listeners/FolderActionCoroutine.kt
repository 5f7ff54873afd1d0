package app.listeners

import androidx.room.withTransaction
import app.backup2.NoteRepository
import app.notes.dao.BulkIdUpdate
import app.holder.SqlBuilder
import com.welvera.soltadex.activities.MainActivity
import com.welvera.soltadex.room.SoltadexDatabase

suspend fun updateFolderWallpaper(activity: MainActivity, folderId: Long, fileName: String) {
    val db = SoltadexDatabase.provider.getDatabase(activity.application).getNoteDao()
    db.updateWallpaper(fileName, folderId)
}

suspend fun moveNotesToFolder(folderDao: NoteRepository, folderId: Long, noteIds: LongArray): Int {
    // For a positive folderId, a null from getFolder stops the move and returns 0. An id of 0
    // or below skips this lookup.
    if (folderId > 0L && folderDao.database.getNoteDao().getFolder(folderId) == null) return 0
    // One placeholder per note id. Only rows whose folder is NOTES are moved.
    val sql = StringBuilder().apply {
        append("UPDATE BaseNote SET notebookId = ? WHERE id IN (")
        SqlBuilder.appendPlaceholders(this, noteIds.size)
        append(") AND folder = 'NOTES'")
    }.toString()
    return folderDao.baseNoteDao.updateIds(BulkIdUpdate(sql, folderId, noteIds))
}

suspend fun createFolder(title: String, itemId: Long, viewModel: NoteRepository) {
    // Trimmed first, so "  Work  " becomes "Work". A blank name or one over 80 characters throws.
    val name = title.trim().takeUnless { it.isBlank() || it.length > 80 }
        ?: throw IllegalArgumentException("Invalid folder name")
    // Throws IllegalArgumentException when itemId is 0 or negative.
    require(itemId > 0L)
    val database = viewModel.database
    database.withTransaction {
        viewModel.database.insertFolder(name, itemId)
    }
}
