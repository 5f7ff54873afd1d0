/*
 * Fills the insert statement for a note, label or folder, chosen by kind, and runs it. Note title,
 * label list, body and checklist, label values, and folder name and hash are sealed with
 * PinSecurity.encrypt, each with its own field tag. Spans, images, audios and reminder are encoded
 * by NoteFieldUtils without sealing. The placeholder positions must match the column order of the
 * insert SQL given to the constructor.
 */
package app.notes.dao;

import app.lock.PinSecurity;
import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Label;
import app.soltadex.room.NotebookFolderData;

import com.bumptech.glide.NoteFieldUtils;
import com.bumptech.glide.StorageUtils;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds one entity to the placeholders of an insert, in column order, sealing the text fields
 * the way the open-time sealing does. insertAndReturnId runs the insert and returns the new row id.
 */
public final class EntityBinder {
    /**
     * Any kind other than NOTE or LABEL binds as a folder.
     */
    public static final int NOTE = 0;
    public static final int LABEL = 1;
    public static final int FOLDER = 2;

    public final int kind;
    public final String insertSql;

    public EntityBinder(int kind, String insertSql) {
        this.kind = kind;
        this.insertSql = insertSql;
    }

    // Returns the id of the inserted row, or -1 when the insert changed nothing.
    public long insertAndReturnId(SQLiteConnection db, Object entity) {
        // The statement is prepared for each call and closed in finally, so a bind or step error
        // never leaves it open.
        SQLiteStatement statement = db.prepare(insertSql);
        try {
            bind(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
        return StorageUtils.lastInsertRowId(db);
    }

    public void bind(SQLiteStatement statement, Object entity) {
        try {
            PinSecurity security = PinSecurity.INSTANCE;
            switch (kind) {
                case NOTE: {
                    BaseNote note = (BaseNote) entity;
                    // An id of 0 becomes NULL through nullif in the note insert, giving a new row.
                    statement.bindLong(1, note.id);
                    statement.bindText(2, note.type.name());
                    statement.bindText(3, BaseNoteDao.fromFolder(note.folder));
                    statement.bindText(4, BaseNoteDao.fromColor(note.color));
                    statement.bindText(5, security.encrypt(note.title, "title"));
                    statement.bindLong(6, note.pinned ? 1 : 0);
                    statement.bindLong(7, note.timestamp);
                    // The labels are serialised to a JSON array before sealing, so the whole list
                    // is one sealed string. For example, labels a and b are sealed as the text
                    // ["a","b"].
                    statement.bindText(8, security.encrypt(new JSONArray(note.labels).toString(), "labels"));
                    statement.bindText(9, security.encrypt(note.body, "body"));
                    statement.bindText(10, NoteFieldUtils.encodeSpans(note.spans));
                    // Each checklist item becomes an object with body and checked, and the array
                    // is sealed the same way as the labels.
                    JSONArray items = new JSONArray();
                    for (Object item : note.items) {
                        items.put(new JSONObject().put("body", ((ChecklistItem) item).body).put("checked", ((ChecklistItem) item).checked));
                    }
                    statement.bindText(11, security.encrypt(items.toString(), "items"));
                    statement.bindText(12, NoteFieldUtils.encodeImages(note.images));
                    statement.bindText(13, NoteFieldUtils.encodeAudios(note.audios));
                    // A missing reminder is stored as SQL NULL, not as an encoded value.
                    if (note.reminder == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindText(14, NoteFieldUtils.encodeReminder(note.reminder));
                    }
                    statement.bindLong(15, note.notebookId);
                    statement.bindText(16, note.wallpaperName);
                    break;
                }
                // A label binds a single placeholder: its sealed value.
                case LABEL:
                    statement.bindText(1, security.encrypt(((Label) entity).value, "label"));
                    break;
                // Any other kind binds a NotebookFolderData in the five-column folder order.
                default: {
                    NotebookFolderData folder = (NotebookFolderData) entity;
                    statement.bindLong(1, folder.id);
                    statement.bindText(2, security.encrypt(folder.name, "folderName"));
                    statement.bindText(3, security.encrypt(folder.passwordHash, "folderHash"));
                    statement.bindLong(4, folder.createdAt);
                    statement.bindText(5, folder.wallpaperName);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException. sneakyThrow rethrows it, or any
            // other throwable, unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape a method that declares none. The
     * return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
