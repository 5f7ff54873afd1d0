/*
 * Note reads run through RoomUtils.runInTransaction on the database and pass through toNoteList,
 * which unseals title and body with PinSecurity. Writes go through the EntityBinder, which seals
 * them again. Permanent deletes also cancel reminders through ReminderScheduler and hand the
 * attachment files to the delete service. Bulk updates build an IN list with one placeholder per
 * id. getById and renameLabelInNotes load and scan every note in memory.
 */
package app.notes.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import android.app.AlarmManager;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.backup.AdapterResetFunction;
import app.holder.SqlBuilder;
import app.livedata.LiveDataHolder;
import app.lock.PinSecurity;
import app.notes.actions.ActionHandler;
import app.room.support.QueryResultMapper;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.LabelUpdate;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.NotebookFolderData;
import app.util.AppUtils;

import com.bumptech.glide.RoomUtils;
import com.bumptech.glide.NoteFieldUtils;

import com.welvera.soltadex.room.SoltadexDatabase;

import reminders.ReminderScheduler;

import kotlin.Unit;

/**
 * The BaseNote DAO, and the converters between the enums and their stored names. Reads hand back
 * notes with title and body unsealed; writes seal them again (EntityBinder).
 */
public final class BaseNoteDao {
    public final SoltadexDatabase database;
    // The same database under the name BackupUtils uses.
    public final SoltadexDatabase db;
    /**
     * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Any other id
     * replaces the existing row with that id, which is how update works.
     */
    public final EntityBinder adapter = new EntityBinder(EntityBinder.NOTE, "INSERT OR REPLACE INTO `BaseNote` (`id`,`type`,`folder`,`color`,`title`,`pinned`,`timestamp`,`labels`,`body`,`spans`,`items`,`images`,`audios`,`reminder`,`notebookId`,`wallpaperName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    public final EntityBinder entityAdapter = adapter;
    public final DataTasks labelUpdates;
    /**
     * Created lazily by observeNotes and then reused.
     */
    public LiveDataHolder notes;

    public BaseNoteDao(SoltadexDatabase database) {
        this.database = database;
        this.db = database;
        // Must come after database is set, because DataTasks reads database and entityAdapter from
        // this DAO when it is built.
        this.labelUpdates = new DataTasks(this);
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a stored name that matches no constant, as
     * do the two converters below.
     */
    public static NoteType toNoteType(String value) {
        return NoteType.valueOf(value);
    }

    public static Folder toFolder(String value) {
        return Folder.valueOf(value);
    }

    public static NoteColor toNoteColor(String value) {
        return NoteColor.valueOf(value);
    }

    public static String fromFolder(Folder folder) {
        return folder.name();
    }

    public static String fromColor(NoteColor color) {
        return color.name();
    }

    // The notes with title and body unsealed (NoteQuery reads them as stored).
    public static ArrayList toNoteList(List notes) {
        PinSecurity security = PinSecurity.INSTANCE;
        ArrayList plain = new ArrayList(notes.size());
        for (Object item : notes) {
            BaseNote note = (BaseNote) item;
            // A new BaseNote is built rather than the stored one changed. Only title and body are
            // unsealed, each with its own field tag.
            plain.add(new BaseNote(note.id, note.type, note.folder, note.color, security.decrypt(note.title, "title"),
                    note.pinned, note.timestamp, note.labels, security.decrypt(note.body, "body"), note.spans, note.items,
                    note.images, note.audios, note.reminder, note.notebookId, note.wallpaperName));
        }
        return plain;
    }

    // Every note, kept current after each write to BaseNote; one LiveData shared by all callers.
    public synchronized androidx.lifecycle.LiveData observeNotes() {
        // synchronized makes concurrent first calls create one holder, which registers a single
        // observer on BaseNote.
        if (notes == null) {
            notes = new LiveDataHolder(database, new String[]{"BaseNote"}, connection -> toNoteList((List) new NoteQuery(this, 2).invoke(connection)));
        }
        return notes;
    }

    // Returns the new note's id (a note with an id of 0 gets a fresh one).
    public long insert(BaseNote note) {
        // ActionHandler kind 7 does the insert inside the transaction, and its result is cast to
        // Long.
        return (Long) RoomUtils.runInTransaction(database, new ActionHandler(7, this, note));
    }

    // The insert is INSERT OR REPLACE, so it replaces the row with the note's id.
    public void update(BaseNote note) {
        insert(note);
    }

    // The note with this id, or null.
    public BaseNote getById(long id) {
        // Loads and unseals every note to find one id, so the cost grows with the whole table.
        for (Object note : getAllNotes()) {
            if (((BaseNote) note).id == id) {
                return (BaseNote) note;
            }
        }
        return null;
    }

    // Deletes the note for good; its image and audio files go too (AttachmentDeleteService).
    public void deleteNoteRows(long id) {
        // The note is read before the delete, because afterwards its reminder and attachment lists
        // can no longer be read.
        BaseNote note = getById(id);
        RoomUtils.runInTransaction(database, new IdQuery(1, id));
        // Only a note with a reminder has an alarm to cancel. A missing id leads only to the
        // delete statement.
        if (note != null && note.reminder != null) {
            cancelReminder(id);
        }
        if (note != null) {
            // Images and audios are merged into one list, so a single service start covers both.
            ArrayList attachments = new ArrayList(note.images);
            attachments.addAll(note.audios);
            deleteFiles(attachments);
        }
    }

    // A note deleted for good rings no more.
    private void cancelReminder(long id) {
        // The application context comes from the database config, because the alarm service and
        // scheduler need an Application.
        Application application = (Application) database.config.context.getApplicationContext();
        ReminderScheduler.cancel(application, application.getSystemService(AlarmManager.class), id);
    }

    private void deleteFiles(ArrayList attachments) {
        // An empty list starts no service, for example for a note with no images or audio.
        if (!attachments.isEmpty()) {
            AppUtils.startAttachmentDeleteService((Application) database.config.context.getApplicationContext(), attachments);
        }
    }

    // The images of the note with this id.
    public List getImages(long id) {
        // IdQuery kind 0 yields the stored images string, which is decoded into the list here.
        return NoteFieldUtils.decodeImages((String) RoomUtils.runInTransaction(database, new IdQuery(0, id)));
    }

    public void updateImages(long id, List images) {
        String stored;
        // The checked JSONException is rethrown unchecked before any transaction opens, so nothing
        // is written on bad input.
        try {
            stored = NoteFieldUtils.encodeImages(images);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        RoomUtils.runInTransaction(database, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE BaseNote SET images = ? WHERE id = ?");
            try {
                statement.bindText(1, stored);
                statement.bindLong(2, id);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }

    // Deletes every note in the Deleted folder, then their image and audio files.
    public void emptyTrash() {
        // Attachment lists and reminder ids are gathered before the delete below, each read in its
        // own transaction.
        ArrayList attachments = new ArrayList();
        for (Object images : (List) RoomUtils.runInTransaction(database, new QueryResultMapper(22))) {
            attachments.addAll(NoteFieldUtils.decodeImages((String) images));
        }
        for (Object audios : (List) RoomUtils.runInTransaction(database, new QueryResultMapper(23))) {
            attachments.addAll(NoteFieldUtils.decodeAudios((String) audios));
        }
        for (Object id : (List) RoomUtils.runInTransaction(database, new QueryResultMapper(20))) {
            cancelReminder((Long) id);
        }
        RoomUtils.runInTransaction(database, new NoteQuery(this, 1));
        // Files are removed only after the rows are gone.
        deleteFiles(attachments);
    }

    // Runs the update and returns the number of rows it changed.
    public int updateIds(BulkIdUpdate update) {
        // The BulkIdUpdate itself is the transaction body, and its result is cast to Integer.
        return (Integer) RoomUtils.runInTransaction(database, update);
    }

    // Every note with a reminder, its reminder unsealed.
    public List getReminders() {
        return (List) RoomUtils.runInTransaction(database, new QueryResultMapper(24));
    }

    public void updateColor(long[] ids, NoteColor color) {
        StringBuilder sql = new StringBuilder("UPDATE BaseNote SET color = ? WHERE id IN (");
        // Adds ids.length placeholders, so with three ids the statement binds the colour plus
        // three ids.
        SqlBuilder.appendPlaceholders(sql, ids.length);
        // AdapterResetFunction binds the value and ids. The trailing 2 here, versus 1 in
        // moveNotes, tells the two calls apart.
        RoomUtils.runInTransaction(database, new AdapterResetFunction(sql.append(")").toString(), this, color, ids, 2));
    }

    public void moveNotes(long[] ids, Folder folder) {
        StringBuilder sql = new StringBuilder("UPDATE BaseNote SET folder = ? WHERE id IN (");
        SqlBuilder.appendPlaceholders(sql, ids.length);
        RoomUtils.runInTransaction(database, new AdapterResetFunction(sql.append(")").toString(), this, folder, ids, 1));
    }

    public void updatePinned(long[] ids, boolean pinned) {
        StringBuilder sql = new StringBuilder("UPDATE BaseNote SET pinned = ? WHERE id IN (");
        SqlBuilder.appendPlaceholders(sql, ids.length);
        // pinned is bound as 1 or 0 through updateIds. The changed-row count is not used here.
        updateIds(new BulkIdUpdate(sql.append(")").toString(), pinned ? 1L : 0L, ids));
    }

    public List getAllNotes() {
        // NoteQuery kind 4 reads the rows, and toNoteList unseals them.
        return toNoteList((List) RoomUtils.runInTransaction(database, new NoteQuery(this, 4)));
    }

    // Replaces the label in every note that has it; a null newName removes it.
    public void renameLabelInNotes(String oldName, String newName) {
        // Changes are collected first and written as one batch through labelUpdates, not one write
        // per note.
        ArrayList updates = new ArrayList();
        for (Object item : getAllNotes()) {
            BaseNote note = (BaseNote) item;
            if (note.labels.contains(oldName)) {
                ArrayList labels = new ArrayList(note.labels);
                // If the note already has newName, the old label is dropped instead of renamed, so
                // no name appears twice. For example, renaming a to b in [a, b] gives [b].
                if (newName == null || labels.contains(newName)) {
                    labels.remove(oldName);
                } else {
                    // Otherwise the name is replaced where it stands, keeping its position.
                    // Renaming a to b in [a, c] gives [b, c].
                    labels.set(labels.indexOf(oldName), newName);
                }
                updates.add(new LabelUpdate(note.id, labels));
            }
        }
        labelUpdates.updateLabels(updates);
    }

    public List<String> getLabels() {
        // The Label DAO's getAll returns the names unsealed and sorted.
        return database.getObservableDao().getAll();
    }

    public List<NotebookFolderData> getFolders() {
        return database.getNoteDao().getFolders();
    }

    // The stored images value of every note; NoteFieldUtils.decodeImages reads one.
    public List<String> getImagePaths() {
        return (List) RoomUtils.runInTransaction(database, new QueryResultMapper(16));
    }

    // The stored audios value of every note; NoteFieldUtils.decodeAudios reads one.
    public List<String> getAudioPaths() {
        return (List) RoomUtils.runInTransaction(database, new QueryResultMapper(17));
    }

    // The schema keeps no record of notebooks being opened, so there is nothing to write.
    public void recordNotebookOpen() {
    }
}
