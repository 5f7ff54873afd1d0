/*
 * Restores a backup zip read from a content Uri: the zip is copied into workDir, and labels,
 * notes, optional notebook folders and note PIN hashes are read from its bundled SQLite database
 * and JSON entry. Wallpapers, images and audios are re-encrypted into app storage under fresh
 * random names. Folders are inserted before notes so that each note can point at its folder's new
 * id, and notes are inserted before PIN hashes and in-note links are remapped from old ids to new
 * ones. Progress goes to services.progress while media is copied, and reminders are rescheduled at
 * the end.
 */
package app.backup2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.util.Base64
import app.util2.AppUtils
import app.lock.PinStore
import app.lock.SecureMediaFiles
import app.soltadex.room.Audio
import app.soltadex.room.BaseNote
import app.soltadex.room.Image
import app.soltadex.room.Label
import app.soltadex.room.NotebookFolderData
import app.soltadex.room.SpanRepresentation
import app.notes.actions.ActionHandler
import app.notes.actions.RestoreProgress
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipFile
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import reminders.ReminderScheduler

/**
 * Runs one restore per instance; workDir holds the temporary zip and database copies, which are
 * reused by name on each run.
 */
class RestoreBackup(
    private val services: NoteRepository,
    private val uri: Uri,
    private val workDir: File,
) {
    suspend operator fun invoke() {
        val context = services.application
        // requireNotNull turns a null stream from the resolver into an IllegalArgumentException
        // before anything is written.
        val backupStream = requireNotNull(context.contentResolver.openInputStream(uri))
        val file = File(workDir, "TEMP.zip")
        // ZipFile needs a real file for random access, so the content stream is copied to disk
        // first.
        backupStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        val zipFile = ZipFile(file)
        val databaseEntry = zipFile.getEntry("SoltadexDatabase")
        val databaseFile = File(workDir, "SoltadexDatabase")
        zipFile.getInputStream(databaseEntry).use { input -> FileOutputStream(databaseFile).use { input.copyTo(it) } }
        val path = databaseFile.path
        // Opened read-only and kept open until every table has been read, then closed.
        val openDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        val labelCursor = openDatabase.query("Label", null, null, null, null, null, null)
        val noteCursor = openDatabase.query("BaseNote", null, null, null, null, null, null)
        val labels = ArrayList<Label>(labelCursor.count)
        while (labelCursor.moveToNext()) {
            labels.add(Label(labelCursor.getString(labelCursor.getColumnIndexOrThrow("value"))))
        }
        labelCursor.close()
        val noteIds = ArrayList<Long>()
        // noteIds is later zipped by position with the ids returned by insertAll, so its order has
        // to follow the note cursor order.
        val actionHandler = ActionHandler(18, noteIds, services)
        val notes = ArrayList<BaseNote>(noteCursor.count)
        while (noteCursor.moveToNext()) {
            notes.add(actionHandler.invoke(noteCursor) as BaseNote)
        }
        noteCursor.close()
        var notePins: Map<Long, String> = emptyMap()
        val pinsEntry = zipFile.getEntry("Notas/note_pins.json")
        // The 2097152 byte cap is checked on the declared entry size and again on the bytes
        // actually read, since a zip entry can report an unknown size of -1, which passes the
        // first test.
        if (pinsEntry != null && pinsEntry.size <= 2097152) {
            val bytes = zipFile.getInputStream(pinsEntry).use { inputStream ->
                val byteArrayOutputStream = ByteArrayOutputStream(
                    maxOf(
                        8192,
                        inputStream.available()
                    )
                )
                inputStream.copyTo(byteArrayOutputStream)
                byteArrayOutputStream.toByteArray()
            }
            if (bytes.size <= 2097152) {
                val json = JSONObject(String(bytes, Charsets.UTF_8))
                val pins = LinkedHashMap<Long, String>()
                notePins = pins
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Keys that are not numbers are skipped; for example "12" maps to note 12,
                    // while "abc" is ignored.
                    val noteId = key.toLongOrNull() ?: continue
                    val hash = json.optString(key)
                    // Only positive note ids with hash strings of at most 200 chars are kept; the
                    // stricter format check happens after insertion.
                    if (noteId > 0L && hash.length <= 200) {
                        pins.put(noteId, hash)
                    }
                }
            }
        }
        val folders = ArrayList<NotebookFolderData>()
        // Looks the table up in sqlite_master so that backups without a NotebookFolder table still
        // restore their notes.
        val tableCursor = openDatabase.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name='NotebookFolder'",
            null
        )
        val hasFolderTable = tableCursor.use { it.moveToFirst() }
        if (hasFolderTable) {
            val folderCursor = openDatabase.query("NotebookFolder", null, null, null, null, null, null)
            folderCursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val folderId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                    val folderName = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val folderPasswordHash =
                        cursor.getString(cursor.getColumnIndexOrThrow("passwordHash"))
                    val folderCreatedAt = cursor.getLong(cursor.getColumnIndexOrThrow("createdAt"))
                    // getColumnIndex returns -1 when the column is absent, and the name then falls
                    // back to an empty string.
                    val wallpaperNameIndex = cursor.getColumnIndex("wallpaperName")
                    val wallpaperName: String? =
                        if (wallpaperNameIndex >= 0) cursor.getString(wallpaperNameIndex) else null
                    folders.add(
                        NotebookFolderData(
                            folderId,
                            folderName,
                            folderPasswordHash,
                            folderCreatedAt,
                            wallpaperName ?: ""
                        )
                    )
                }
            }
        }
        openDatabase.close()
        val wallpapersNamesFolders: List<String> = folders.map({ it.wallpaperName })
        val wallpaperNamesNotes: List<String> = notes.map({ it.wallpaperName })
        val lista_uniao: List<String> = wallpapersNamesFolders + wallpaperNamesNotes
        // LinkedHashSet drops duplicates and keeps first-seen order, and blank names are skipped,
        // so a wallpaper shared by a folder and two notes is copied once.
        val lista_filtrada: Set<String> = LinkedHashSet(lista_uniao.filter({ !it.isBlank() }))
        val wallpaperNames = lista_filtrada.toList()
        val wallpaperMap = HashMap<String, String>()
        val wallpapersDir = File(context.filesDir, "SecureMedia/Wallpapers")
        wallpapersDir.mkdirs()
        for (name in wallpaperNames) {
            // A missing wallpaper aborts the whole restore before any folder or note is inserted.
            val entry = zipFile.getEntry("Wallpapers/$name")
                ?: throw IOException("Missing folder or note wallpaper in encrypted backup")
            val uuid = UUID.randomUUID().toString()
            val tempFile = File(wallpapersDir, "$uuid.wall")
            val stream = zipFile.getInputStream(entry)
            SecureMediaFiles.encryptTo(context, stream, tempFile)
            wallpaperMap.put(name, "$uuid.wall")
        }
        val idMap = HashMap<Long, Long>()
        for (folder in folders) {
            // idMap records old folder id to inserted id; notes later use it to find their new
            // folder.
            val insertedId = services.database.noteDao.insert(
                NotebookFolderData.copy(folder, null, null, wallpaperMap.get(folder.wallpaperName) ?: "", 6)
            )
            idMap.put(folder.id, insertedId)
        }
        val restoredNotes = ArrayList<BaseNote>(notes.size)
        for (note in notes) {
            var folderId = idMap.get(note.notebookId)
            // Notes whose folder is not in the backup are placed in folder 0.
            if (folderId == null) folderId = 0L
            restoredNotes.add(note.copy(folderId = folderId))
        }
        delay(1000)
        // Progresso conta os papéis de parede, depois cada imagem e áudio
        var total = wallpaperNames.size
        for (note in notes) {
            total += note.images.size + note.audios.size
        }
        var current = wallpaperNames.size + 1
        val imageNameMap = HashMap<String, String>()
        for (note in notes) {
            for (image in note.images as List<Image>) {
                try {
                    val entry = zipFile.getEntry("Images/${image.name}")
                    if (entry != null) {
                        // substringAfterLast returns the whole name when there is no dot, so
                        // "photo" becomes "<uuid>.photo".
                        val extension = image.name.substringAfterLast(".")
                        val uuid = UUID.randomUUID().toString()
                        val newFileName = "$uuid.$extension"
                        val imageFile = File(services.imagesDir, newFileName)
                        // Renaming in place also reaches restoredNotes, because BaseNote.copy
                        // passes the same images list through.
                        image.name = newFileName
                        // imageNameMap ties the old file name to the new one so that image spans
                        // can be rewritten after insertion.
                        imageNameMap.put(entry.name.substringAfterLast('/'), newFileName)
                        val stream = zipFile.getInputStream(entry)
                        SecureMediaFiles.encryptTo(context, stream, imageFile)
                    }
                } catch (ex: Exception) {
                    AppUtils.writeCrashLog(context, ex)
                } finally {
                    services.progress.postValue(RestoreProgress(current, total, true, false))
                }
                current++
            }
            for (audio in note.audios as List<Audio>) {
                try {
                    val entry = zipFile.getEntry("Audios/${audio.name}")
                    if (entry != null) {
                        val uuid = UUID.randomUUID().toString()
                        val audioFile = File(services.audioDir, "$uuid.m4a")
                        // Every restored audio gets an .m4a name whatever its original extension,
                        // and like images the rename is seen through the shared list.
                        audio.name = "$uuid.m4a"
                        val stream = zipFile.getInputStream(entry)
                        SecureMediaFiles.encryptTo(context, stream, audioFile)
                    }
                } catch (ex: Exception) {
                    AppUtils.writeCrashLog(context, ex)
                } finally {
                    services.progress.postValue(RestoreProgress(current, total, true, false))
                }
                current++
            }
        }
        zipFile.close()
        val dataTasks = services.dataTasks
        val notesToInsert = ArrayList<BaseNote>(restoredNotes.size)
        for (note in restoredNotes) {
            // restoredNotes still carry backup wallpaper names; names not found in wallpaperMap
            // become an empty string.
            val wallpaper = wallpaperMap.get(note.wallpaperName)
            notesToInsert.add(note.copy(wallpaperName = wallpaper ?: ""))
        }
        val result: List<Long> = withContext(dataTasks.dispatcher) {
            dataTasks.insertAll(notesToInsert, labels)
        }
        // Pairs each old note id with its new id by position; if the lists differ in length, zip
        // drops the extras.
        val noteIdMap = noteIds.zip(result).toMap()
        val sharedPref = context.getSharedPreferences(
            "notas_access_control",
            Context.MODE_PRIVATE
        )
        val editor = sharedPref.edit()
        var hasPin = false
        for ((oldNoteId, hash) in notePins) {
            val newNoteId = noteIdMap.get(oldNoteId) ?: continue
            val parts = hash.split(':')
            // A stored value must be exactly two colon-separated parts, and the note must have a
            // positive new id.
            if (newNoteId <= 0L || parts.size != 2) {
                continue
            }
            try {
                // The parts have to be Base64 decoding to 16 and 32 bytes; anything that fails to
                // decode is skipped, not fatal.
                if (Base64.decode(parts[0], Base64.NO_WRAP).size != 16 || Base64.decode(parts[1], Base64.NO_WRAP).size != 32) {
                    continue
                }
            } catch (ex: Exception) {
                continue
            }
            editor.putString(PinStore.noteKey(newNoteId), hash)
            hasPin = true
        }
        if (hasPin) {
            // commit writes synchronously, and a false result raises IllegalStateException through
            // error().
            if (!editor.commit()) {
                error("Failed to restore note PIN hashes")
            }
            PinStore.sessionLock.postValue(-1L)
        }
        for (i in restoredNotes.indices) {
            val note = restoredNotes[i]
            // Uses the position in restoredNotes to find the note's inserted id and skips notes
            // that have no result.
            val newNoteId = result.getOrNull(i) ?: continue
            // Remapeia links internos para os novos ids e imagens para os novos arquivos
            val updatedSpans = (note.spans as List<SpanRepresentation>).map { span ->
                if (span.link && com.bumptech.glide.NoteFieldUtils.parseAppLink(span.url) != null) {
                    var link = span.url
                    if (link != null) {
                        val parsed = com.bumptech.glide.NoteFieldUtils.parseAppLink(link)
                        if (parsed != null) {
                            val type = parsed.first
                            val oldId = parsed.second as Long
                            // A "note" link maps through noteIdMap and any other type through the
                            // folder idMap; for example note 5 with noteIdMap {5 to 42} becomes a
                            // link to note 42.
                            val newId = if (type == "note") noteIdMap.get(oldId) else idMap.get(oldId)
                            link = if (newId != null) {
                                if (type == "note") "rose://note/$newId" else "rose://folder/$newId"
                            } else {
                                "rose://missing/$oldId"
                            }
                        }
                    }
                    SpanRepresentation.copy(span, link, null, 512)
                } else {
                    val imageName = span.imageName
                    if (imageName != null && imageNameMap.containsKey(imageName)) {
                        SpanRepresentation.copy(span, null, imageNameMap.get(imageName), 128)
                    } else {
                        span
                    }
                }
            }
            // Only notes whose spans changed under List equality are written again, under their
            // new id and with the wallpaper remapped.
            if (updatedSpans != note.spans) {
                val converters = services.converters
                val wallpaper = wallpaperMap.get(note.wallpaperName)
                val updatedNote = note.copy(
                    id = newNoteId,
                    spans = updatedSpans,
                    wallpaperName = wallpaper ?: ""
                )
                converters.update(updatedNote)
            }
        }
        val converters = services.converters
        val alarmManager = services.alarmManager
        val reminders = converters.getReminders()
        // On Android 12 and later, reminders are rescheduled only when exact alarms are allowed;
        // on earlier versions they always are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                ReminderScheduler.rescheduleAll(context, alarmManager, reminders)
            }
        } else {
            ReminderScheduler.rescheduleAll(context, alarmManager, reminders)
        }
    }
}

// BaseNote is a Java class; this is the copy the restore uses to change its id, notebook, spans and
// wallpaper.
private fun BaseNote.copy(
    id: Long = this.id,
    folderId: Long = notebookId,
    spans: List<*> = this.spans,
    wallpaperName: String = this.wallpaperName,
) = BaseNote(id, type, folder, color, title, pinned, timestamp, labels, body, spans, items, images, audios, reminder, folderId, wallpaperName)
