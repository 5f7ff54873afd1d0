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
                    statement.bindLong(1, note.id);
                    statement.e(note.type.name(), 2);
                    statement.e(BaseNoteDao.fromFolder(note.folder), 3);
                    statement.e(BaseNoteDao.fromColor(note.color), 4);
                    statement.e(security.encrypt(note.title, "title"), 5);
                    statement.bindLong(6, note.pinned ? 1 : 0);
                    statement.bindLong(7, note.timestamp);
                    statement.e(security.encrypt(new JSONArray(note.labels).toString(), "labels"), 8);
                    statement.e(security.encrypt(note.body, "body"), 9);
                    statement.e(NoteFieldUtils.encodeSpans(note.spans), 10);
                    JSONArray items = new JSONArray();
                    for (Object item : note.items) {
                        items.put(new JSONObject().put("body", ((ChecklistItem) item).body).put("checked", ((ChecklistItem) item).checked));
                    }
                    statement.e(security.encrypt(items.toString(), "items"), 11);
                    statement.e(NoteFieldUtils.encodeImages(note.images), 12);
                    statement.e(NoteFieldUtils.encodeAudios(note.audios), 13);
                    if (note.reminder == null) {
                        statement.bindNull(14);
                    } else {
                        statement.e(NoteFieldUtils.encodeReminder(note.reminder), 14);
                    }
                    statement.bindLong(15, note.notebookId);
                    statement.e(note.wallpaperName, 16);
                    break;
                }
                case LABEL:
                    statement.e(security.encrypt(((Label) entity).value, "label"), 1);
                    break;
                default: {
                    NotebookFolderData folder = (NotebookFolderData) entity;
                    statement.bindLong(1, folder.id);
                    statement.e(security.encrypt(folder.name, "folderName"), 2);
                    statement.e(security.encrypt(folder.passwordHash, "folderHash"), 3);
                    statement.bindLong(4, folder.createdAt);
                    statement.e(folder.wallpaperName, 5);
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
