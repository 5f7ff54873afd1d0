/*
 * Runs one BaseNote statement, chosen by kind, on the connection passed to invoke. Kinds 0, 2 and
 * 4 load every BaseNote row. Kind 1 deletes rows whose folder matches
 * BaseNoteDao.fromFolder(Folder.DELETED). Kind 3 and any other kind load rows in the NOTES folder,
 * skipping those filed in a NotebookFolder with a non-empty passwordHash, and order them pinned
 * first, then newest first. Each read branch finds its columns by name, converts text through the
 * dao converters and NoteFieldUtils decoders, and gathers the rows into a new ArrayList.
 * Statements close in finally blocks, and failures leave through sneakyThrow.
 */
package app.notes.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import com.bumptech.glide.NoteFieldUtils;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoteQuery implements Function1 {
    /**
     * Values 0 to 4 pick a branch; any other value runs the default branch, which is the NOTES
     * query with the folder written into the SQL.
     */
    public final int kind;
    /**
     * Supplies the text converters for type, folder and color, and in kind 1 the folder text bound
     * to the delete.
     */
    public final BaseNoteDao dao;

    /**
     * Only stores the arguments; no SQL runs until invoke is called with a connection.
     */
    public NoteQuery(BaseNoteDao dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            switch (this.kind) {
                case 0: {
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    BaseNoteDao dao = this.dao;
                    // getClass on a null argument throws NullPointerException before prepare.
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM BaseNote");
                    try {
                        // Each lookup maps a column name of SELECT * to its position, so the
                        // mapping below survives column reordering; a renamed or dropped column
                        // makes getColumnIndexOrThrow throw before any row is read.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int folderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder");
                        int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                        int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                        int pinnedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinned");
                        int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                        int labelsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labels");
                        int bodyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                        int spansIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spans");
                        int itemsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "items");
                        int imagesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "images");
                        int audiosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audios");
                        int reminderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reminder");
                        int notebookIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notebookId");
                        int wallpaperNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaperName");
                        // Starts empty, so a table with no rows yields an empty list, never null.
                        ArrayList notes = new ArrayList();
                        // Each step advances one row and returns false after the last, which ends
                        // the loop.
                        while (statement.step()) {
                            // Pinned is stored as an integer, and any nonzero value reads as true.
                            // A NULL reminder becomes null and is not passed to NoteFieldUtils.decodeReminder.
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.getText(typeIndex)), dao.toFolder(statement.getText(folderIndex)), dao.toNoteColor(statement.getText(colorIndex)), statement.getText(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.getText(labelsIndex)), statement.getText(bodyIndex), NoteFieldUtils.decodeSpans(statement.getText(spansIndex)), NoteFieldUtils.decodeItems(statement.getText(itemsIndex)), NoteFieldUtils.decodeImages(statement.getText(imagesIndex)), NoteFieldUtils.decodeAudios(statement.getText(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.getText(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.getText(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.getText(wallpaperNameIndex)));
                        }
                        // Rows come back in whatever order SQLite produces, since this query has
                        // no ORDER BY.
                        return notes;
                    } finally {
                        // Runs both on return and on a throw, so the statement is freed either
                        // way.
                        statement.close();
                    }
                }
                case 1: {
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    BaseNoteDao dao = this.dao;
                    // Only rows whose folder text equals fromFolder(Folder.DELETED) are removed;
                    // rows in every other folder are left alone.
                    Folder folder = Folder.DELETED;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("DELETE FROM BaseNote WHERE folder = ?");
                    try {
                        // Throws NullPointerException if the dao is null, before fromFolder is
                        // reached.
                        dao.getClass();
                        statement.bindText(1, BaseNoteDao.fromFolder(folder));
                        // Runs the delete once. There is no row to read, so the call returns
                        // Unit.INSTANCE.
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        // Closes the statement after the delete returns or throws.
                        statement.close();
                    }
                }
                case 2: {
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    BaseNoteDao dao = this.dao;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM BaseNote");
                    try {
                        // Same column lookup and row mapping as kind 0, over every BaseNote row
                        // with no filter and no ordering.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int folderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder");
                        int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                        int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                        int pinnedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinned");
                        int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                        int labelsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labels");
                        int bodyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                        int spansIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spans");
                        int itemsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "items");
                        int imagesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "images");
                        int audiosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audios");
                        int reminderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reminder");
                        int notebookIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notebookId");
                        int wallpaperNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaperName");
                        // As in kind 0, an empty table gives an empty list.
                        ArrayList notes = new ArrayList();
                        while (statement.step()) {
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.getText(typeIndex)), dao.toFolder(statement.getText(folderIndex)), dao.toNoteColor(statement.getText(colorIndex)), statement.getText(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.getText(labelsIndex)), statement.getText(bodyIndex), NoteFieldUtils.decodeSpans(statement.getText(spansIndex)), NoteFieldUtils.decodeItems(statement.getText(itemsIndex)), NoteFieldUtils.decodeImages(statement.getText(imagesIndex)), NoteFieldUtils.decodeAudios(statement.getText(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.getText(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.getText(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.getText(wallpaperNameIndex)));
                        }
                        return notes;
                    } finally {
                        // Frees the statement whether the loop finished or a decoder threw.
                        statement.close();
                    }
                }
                case 3: {
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    BaseNoteDao dao = this.dao;
                    // Folder.NOTES is bound as text through fromFolder, unlike the default branch,
                    // which writes 'NOTES' into the SQL itself.
                    Folder folder = Folder.NOTES;
                    connection.getClass();
                    // The newlines and indentation inside the string are only layout for SQLite.
                    // Notes with notebookId 0 are always kept. A note with notebookId 7 is dropped
                    // when NotebookFolder row 7 has a passwordHash other than the empty string,
                    // and kept when row 7 is missing. Pinned rows come first and, within each
                    // group, higher timestamps come first: timestamps 100 pinned, 300 pinned and
                    // 500 unpinned come out as 300, 100, 500.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM BaseNote WHERE folder = ?\n        AND (notebookId = 0 OR notebookId NOT IN\n            (SELECT id FROM NotebookFolder WHERE passwordHash != ''))\n        ORDER BY pinned DESC, timestamp DESC");
                    try {
                        dao.getClass();
                        // The single placeholder is the folder test; the notebook subquery takes
                        // no parameters.
                        statement.bindText(1, BaseNoteDao.fromFolder(folder));
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int folderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder");
                        int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                        int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                        int pinnedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinned");
                        int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                        int labelsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labels");
                        int bodyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                        int spansIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spans");
                        int itemsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "items");
                        int imagesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "images");
                        int audiosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audios");
                        int reminderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reminder");
                        int notebookIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notebookId");
                        int wallpaperNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaperName");
                        // Rows arrive already sorted by the ORDER BY, and appending keeps that
                        // order in the list.
                        ArrayList notes = new ArrayList();
                        while (statement.step()) {
                            notes.add(new BaseNote(statement.getLong(idIndex), BaseNoteDao.toNoteType(statement.getText(typeIndex)), BaseNoteDao.toFolder(statement.getText(folderIndex)), BaseNoteDao.toNoteColor(statement.getText(colorIndex)), statement.getText(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.getText(labelsIndex)), statement.getText(bodyIndex), NoteFieldUtils.decodeSpans(statement.getText(spansIndex)), NoteFieldUtils.decodeItems(statement.getText(itemsIndex)), NoteFieldUtils.decodeImages(statement.getText(imagesIndex)), NoteFieldUtils.decodeAudios(statement.getText(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.getText(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.getText(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.getText(wallpaperNameIndex)));
                        }
                        // A folder with no matching notes returns an empty list.
                        return notes;
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    BaseNoteDao dao = this.dao;
                    connection.getClass();
                    SQLiteStatement statement = connection.prepare("SELECT * FROM BaseNote");
                    try {
                        // Kind 4 repeats kinds 0 and 2: the lookups match columns by name and
                        // throw on a missing one.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int folderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder");
                        int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                        int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                        int pinnedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinned");
                        int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                        int labelsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labels");
                        int bodyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                        int spansIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spans");
                        int itemsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "items");
                        int imagesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "images");
                        int audiosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audios");
                        int reminderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reminder");
                        int notebookIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notebookId");
                        int wallpaperNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaperName");
                        // Filled in SQLite's row order, since the query has no ORDER BY.
                        ArrayList notes = new ArrayList();
                        while (statement.step()) {
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.getText(typeIndex)), dao.toFolder(statement.getText(folderIndex)), dao.toNoteColor(statement.getText(colorIndex)), statement.getText(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.getText(labelsIndex)), statement.getText(bodyIndex), NoteFieldUtils.decodeSpans(statement.getText(spansIndex)), NoteFieldUtils.decodeItems(statement.getText(itemsIndex)), NoteFieldUtils.decodeImages(statement.getText(imagesIndex)), NoteFieldUtils.decodeAudios(statement.getText(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.getText(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.getText(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.getText(wallpaperNameIndex)));
                        }
                        return notes;
                    } finally {
                        // Closing here runs after the return value is computed, so the list stays
                        // valid once the statement is gone.
                        statement.close();
                    }
                }
                // Reached for any kind other than 0 to 4; it applies the same notebook filter and
                // ordering as kind 3, with the folder fixed in the SQL as 'NOTES' instead of
                // bound.
                default: {
                    SQLiteConnection connection = (SQLiteConnection) argument;
                    BaseNoteDao dao = this.dao;
                    connection.getClass();
                    // Nothing is bound, so the column lookups can follow prepare directly.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM BaseNote WHERE folder = 'NOTES'\n        AND (notebookId = 0 OR notebookId NOT IN\n             (SELECT id FROM NotebookFolder WHERE passwordHash != ''))\n        ORDER BY pinned DESC, timestamp DESC");
                    try {
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                        int folderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "folder");
                        int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                        int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                        int pinnedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pinned");
                        int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                        int labelsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "labels");
                        int bodyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                        int spansIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "spans");
                        int itemsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "items");
                        int imagesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "images");
                        int audiosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audios");
                        int reminderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reminder");
                        int notebookIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notebookId");
                        int wallpaperNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaperName");
                        // Rows are appended in the ORDER BY order, pinned notes first, then by
                        // descending timestamp.
                        ArrayList notes = new ArrayList();
                        while (statement.step()) {
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.getText(typeIndex)), dao.toFolder(statement.getText(folderIndex)), dao.toNoteColor(statement.getText(colorIndex)), statement.getText(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.getText(labelsIndex)), statement.getText(bodyIndex), NoteFieldUtils.decodeSpans(statement.getText(spansIndex)), NoteFieldUtils.decodeItems(statement.getText(itemsIndex)), NoteFieldUtils.decodeImages(statement.getText(imagesIndex)), NoteFieldUtils.decodeAudios(statement.getText(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.getText(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.getText(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.getText(wallpaperNameIndex)));
                        }
                        // With no rows in the NOTES folder, or all of them hidden by the notebook
                        // filter, the list is empty.
                        return notes;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Passes the original throwable on, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the same two fields as the other constructor; the boolean is not stored and does not
     * change what invoke does.
     */
    public NoteQuery(BaseNoteDao dao, int kind, boolean ignored) {
        this.kind = kind;
        this.dao = dao;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
