package app.notes.dao;

import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import com.bumptech.glide.NoteFieldUtils;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several fixed statements on the connection passed to h. The kind field chooses the
 * statement. Every statement is closed before h returns or throws.
 */
public final class NoteQuery implements Function1 {
    public final int kind;
    public final BaseNoteDao dao;

    public NoteQuery(BaseNoteDao dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    /**
     * Kinds 0, 2 and 4 each return every BaseNote row, with no filter and no ordering. Kind 1
     * deletes the notes in the deleted folder. Kind 3 and any other value return the main note
     * list. Any failure from a statement is rethrown unchanged.
     */
    @Override
    public final Object invoke(Object argument) {
        try {
            switch (this.kind) {
                case 0: {
                    k1.a_2 connection = (k1.a_2) argument;
                    BaseNoteDao dao = this.dao;
                    connection.getClass();
                    // There is no WHERE or ORDER BY, so the list holds notes from every folder in
                    // whatever order SQLite returns them.
                    k1.c_2 statement = connection.s("SELECT * FROM BaseNote");
                    try {
                        // Each column index is looked up by name once, before the row loop. This
                        // keeps the mapping independent of the column order that SELECT *
                        // produces.
                        int idIndex = t3.a_2.q(statement, "id");
                        int typeIndex = t3.a_2.q(statement, "type");
                        int folderIndex = t3.a_2.q(statement, "folder");
                        int colorIndex = t3.a_2.q(statement, "color");
                        int titleIndex = t3.a_2.q(statement, "title");
                        int pinnedIndex = t3.a_2.q(statement, "pinned");
                        int timestampIndex = t3.a_2.q(statement, "timestamp");
                        int labelsIndex = t3.a_2.q(statement, "labels");
                        int bodyIndex = t3.a_2.q(statement, "body");
                        int spansIndex = t3.a_2.q(statement, "spans");
                        int itemsIndex = t3.a_2.q(statement, "items");
                        int imagesIndex = t3.a_2.q(statement, "images");
                        int audiosIndex = t3.a_2.q(statement, "audios");
                        int reminderIndex = t3.a_2.q(statement, "reminder");
                        int notebookIdIndex = t3.a_2.q(statement, "notebookId");
                        int wallpaperNameIndex = t3.a_2.q(statement, "wallpaperName");
                        ArrayList notes = new ArrayList();
                        // Each call moves to the next row. An empty table gives an empty list,
                        // never null.
                        while (statement.p()) {
                            // Pinned is stored as an integer, and any nonzero value reads as true.
                            // A NULL reminder becomes null and is not passed to NoteFieldUtils.decodeReminder.
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.f(typeIndex)), dao.toFolder(statement.f(folderIndex)), dao.toNoteColor(statement.f(colorIndex)), statement.f(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.f(labelsIndex)), statement.f(bodyIndex), NoteFieldUtils.decodeSpans(statement.f(spansIndex)), NoteFieldUtils.decodeItems(statement.f(itemsIndex)), NoteFieldUtils.decodeImages(statement.f(imagesIndex)), NoteFieldUtils.decodeAudios(statement.f(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.f(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.f(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.f(wallpaperNameIndex)));
                        }
                        return notes;
                    } finally {
                        // This runs even when a converter or parser throws partway through a row,
                        // so a half-read statement is never left open.
                        statement.close();
                    }
                }
                case 1: {
                    k1.a_2 connection = (k1.a_2) argument;
                    BaseNoteDao dao = this.dao;
                    Folder folder = Folder.DELETED;
                    connection.getClass();
                    // Removes every note in the DELETED folder with a single statement. Notes in
                    // other folders are untouched.
                    k1.c_2 statement = connection.s("DELETE FROM BaseNote WHERE folder = ?");
                    try {
                        dao.getClass();
                        // The folder is bound through the same converter that the reads use, so
                        // the match follows the stored form of the folder.
                        statement.e(BaseNoteDao.fromFolder(folder), 1);
                        // Runs the delete once. There is no row to read, so the call returns
                        // Unit.INSTANCE.
                        statement.p();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    k1.a_2 connection = (k1.a_2) argument;
                    BaseNoteDao dao = this.dao;
                    connection.getClass();
                    k1.c_2 statement = connection.s("SELECT * FROM BaseNote");
                    try {
                        int idIndex = t3.a_2.q(statement, "id");
                        int typeIndex = t3.a_2.q(statement, "type");
                        int folderIndex = t3.a_2.q(statement, "folder");
                        int colorIndex = t3.a_2.q(statement, "color");
                        int titleIndex = t3.a_2.q(statement, "title");
                        int pinnedIndex = t3.a_2.q(statement, "pinned");
                        int timestampIndex = t3.a_2.q(statement, "timestamp");
                        int labelsIndex = t3.a_2.q(statement, "labels");
                        int bodyIndex = t3.a_2.q(statement, "body");
                        int spansIndex = t3.a_2.q(statement, "spans");
                        int itemsIndex = t3.a_2.q(statement, "items");
                        int imagesIndex = t3.a_2.q(statement, "images");
                        int audiosIndex = t3.a_2.q(statement, "audios");
                        int reminderIndex = t3.a_2.q(statement, "reminder");
                        int notebookIdIndex = t3.a_2.q(statement, "notebookId");
                        int wallpaperNameIndex = t3.a_2.q(statement, "wallpaperName");
                        ArrayList notes = new ArrayList();
                        while (statement.p()) {
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.f(typeIndex)), dao.toFolder(statement.f(folderIndex)), dao.toNoteColor(statement.f(colorIndex)), statement.f(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.f(labelsIndex)), statement.f(bodyIndex), NoteFieldUtils.decodeSpans(statement.f(spansIndex)), NoteFieldUtils.decodeItems(statement.f(itemsIndex)), NoteFieldUtils.decodeImages(statement.f(imagesIndex)), NoteFieldUtils.decodeAudios(statement.f(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.f(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.f(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.f(wallpaperNameIndex)));
                        }
                        return notes;
                    } finally {
                        statement.close();
                    }
                }
                case 3: {
                    k1.a_2 connection = (k1.a_2) argument;
                    BaseNoteDao dao = this.dao;
                    Folder folder = Folder.NOTES;
                    connection.getClass();
                    // A notebookId of 0 means the note is in no notebook, and 0 is the value
                    // IdQuery writes when it detaches notes. Notes in a notebook with a non-empty
                    // passwordHash are hidden. Notes still show if their notebook has an empty
                    // passwordHash or if the notebook id no longer exists. Pinned notes come
                    // first, and within each group the newest timestamp comes first.
                    k1.c_2 statement = connection.s("SELECT * FROM BaseNote WHERE folder = ?\n        AND (notebookId = 0 OR notebookId NOT IN\n            (SELECT id FROM NotebookFolder WHERE passwordHash != ''))\n        ORDER BY pinned DESC, timestamp DESC");
                    try {
                        dao.getClass();
                        // The parameter is bound before any row is stepped, and here also before
                        // the column lookups.
                        statement.e(BaseNoteDao.fromFolder(folder), 1);
                        int idIndex = t3.a_2.q(statement, "id");
                        int typeIndex = t3.a_2.q(statement, "type");
                        int folderIndex = t3.a_2.q(statement, "folder");
                        int colorIndex = t3.a_2.q(statement, "color");
                        int titleIndex = t3.a_2.q(statement, "title");
                        int pinnedIndex = t3.a_2.q(statement, "pinned");
                        int timestampIndex = t3.a_2.q(statement, "timestamp");
                        int labelsIndex = t3.a_2.q(statement, "labels");
                        int bodyIndex = t3.a_2.q(statement, "body");
                        int spansIndex = t3.a_2.q(statement, "spans");
                        int itemsIndex = t3.a_2.q(statement, "items");
                        int imagesIndex = t3.a_2.q(statement, "images");
                        int audiosIndex = t3.a_2.q(statement, "audios");
                        int reminderIndex = t3.a_2.q(statement, "reminder");
                        int notebookIdIndex = t3.a_2.q(statement, "notebookId");
                        int wallpaperNameIndex = t3.a_2.q(statement, "wallpaperName");
                        ArrayList notes = new ArrayList();
                        while (statement.p()) {
                            // Uses the same row mapping as the unfiltered kinds, so a change to
                            // the BaseNote columns must be made in every case.
                            notes.add(new BaseNote(statement.getLong(idIndex), BaseNoteDao.toNoteType(statement.f(typeIndex)), BaseNoteDao.toFolder(statement.f(folderIndex)), BaseNoteDao.toNoteColor(statement.f(colorIndex)), statement.f(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.f(labelsIndex)), statement.f(bodyIndex), NoteFieldUtils.decodeSpans(statement.f(spansIndex)), NoteFieldUtils.decodeItems(statement.f(itemsIndex)), NoteFieldUtils.decodeImages(statement.f(imagesIndex)), NoteFieldUtils.decodeAudios(statement.f(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.f(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.f(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.f(wallpaperNameIndex)));
                        }
                        return notes;
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    k1.a_2 connection = (k1.a_2) argument;
                    BaseNoteDao dao = this.dao;
                    connection.getClass();
                    k1.c_2 statement = connection.s("SELECT * FROM BaseNote");
                    try {
                        int idIndex = t3.a_2.q(statement, "id");
                        int typeIndex = t3.a_2.q(statement, "type");
                        int folderIndex = t3.a_2.q(statement, "folder");
                        int colorIndex = t3.a_2.q(statement, "color");
                        int titleIndex = t3.a_2.q(statement, "title");
                        int pinnedIndex = t3.a_2.q(statement, "pinned");
                        int timestampIndex = t3.a_2.q(statement, "timestamp");
                        int labelsIndex = t3.a_2.q(statement, "labels");
                        int bodyIndex = t3.a_2.q(statement, "body");
                        int spansIndex = t3.a_2.q(statement, "spans");
                        int itemsIndex = t3.a_2.q(statement, "items");
                        int imagesIndex = t3.a_2.q(statement, "images");
                        int audiosIndex = t3.a_2.q(statement, "audios");
                        int reminderIndex = t3.a_2.q(statement, "reminder");
                        int notebookIdIndex = t3.a_2.q(statement, "notebookId");
                        int wallpaperNameIndex = t3.a_2.q(statement, "wallpaperName");
                        ArrayList notes = new ArrayList();
                        while (statement.p()) {
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.f(typeIndex)), dao.toFolder(statement.f(folderIndex)), dao.toNoteColor(statement.f(colorIndex)), statement.f(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.f(labelsIndex)), statement.f(bodyIndex), NoteFieldUtils.decodeSpans(statement.f(spansIndex)), NoteFieldUtils.decodeItems(statement.f(itemsIndex)), NoteFieldUtils.decodeImages(statement.f(imagesIndex)), NoteFieldUtils.decodeAudios(statement.f(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.f(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.f(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.f(wallpaperNameIndex)));
                        }
                        return notes;
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    k1.a_2 connection = (k1.a_2) argument;
                    BaseNoteDao dao = this.dao;
                    connection.getClass();
                    // Uses the same filter and order as kind 3, but with the literal 'NOTES' in
                    // place of a bound value. The two kinds return the same rows only while the
                    // stored folder text for Folder.NOTES is exactly that literal.
                    k1.c_2 statement = connection.s("SELECT * FROM BaseNote WHERE folder = 'NOTES'\n        AND (notebookId = 0 OR notebookId NOT IN\n             (SELECT id FROM NotebookFolder WHERE passwordHash != ''))\n        ORDER BY pinned DESC, timestamp DESC");
                    try {
                        int idIndex = t3.a_2.q(statement, "id");
                        int typeIndex = t3.a_2.q(statement, "type");
                        int folderIndex = t3.a_2.q(statement, "folder");
                        int colorIndex = t3.a_2.q(statement, "color");
                        int titleIndex = t3.a_2.q(statement, "title");
                        int pinnedIndex = t3.a_2.q(statement, "pinned");
                        int timestampIndex = t3.a_2.q(statement, "timestamp");
                        int labelsIndex = t3.a_2.q(statement, "labels");
                        int bodyIndex = t3.a_2.q(statement, "body");
                        int spansIndex = t3.a_2.q(statement, "spans");
                        int itemsIndex = t3.a_2.q(statement, "items");
                        int imagesIndex = t3.a_2.q(statement, "images");
                        int audiosIndex = t3.a_2.q(statement, "audios");
                        int reminderIndex = t3.a_2.q(statement, "reminder");
                        int notebookIdIndex = t3.a_2.q(statement, "notebookId");
                        int wallpaperNameIndex = t3.a_2.q(statement, "wallpaperName");
                        ArrayList notes = new ArrayList();
                        while (statement.p()) {
                            notes.add(new BaseNote(statement.getLong(idIndex), dao.toNoteType(statement.f(typeIndex)), dao.toFolder(statement.f(folderIndex)), dao.toNoteColor(statement.f(colorIndex)), statement.f(titleIndex), ((int) statement.getLong(pinnedIndex)) != 0, statement.getLong(timestampIndex), NoteFieldUtils.decodeLabels(statement.f(labelsIndex)), statement.f(bodyIndex), NoteFieldUtils.decodeSpans(statement.f(spansIndex)), NoteFieldUtils.decodeItems(statement.f(itemsIndex)), NoteFieldUtils.decodeImages(statement.f(imagesIndex)), NoteFieldUtils.decodeAudios(statement.f(audiosIndex)), statement.isNull(reminderIndex) ? null : statement.f(reminderIndex) != null ? NoteFieldUtils.decodeReminder(statement.f(reminderIndex)) : null, statement.getLong(notebookIdIndex), statement.f(wallpaperNameIndex)));
                        }
                        return notes;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws. The throw keyword here only tells the compiler that this
            // path does not return.
            throw sneakyThrow(thrown);
        }
    }

    public NoteQuery(BaseNoteDao dao, int kind, boolean ignored) {
        this.kind = kind;
        this.dao = dao;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
