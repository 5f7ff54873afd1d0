/*
 * Declares the notes database on NoteStore, passing it the names BaseNote, Label and
 * NotebookFolder. It has one abstract getter per DAO, which SoltadexDatabase_Impl fills in. It
 * also offers a full WAL checkpoint for file copies and a shortcut that adds a notebook.
 */
package com.welvera.soltadex.room;

import app.notes.dao.BaseNoteDao;
import app.notes.dao.LabelDaoImpl;
import app.notes.dao.NotebookFolderDao;
import app.room.support.NoteStore;
import app.soltadex.room.DatabaseProvider;

/**
 * The notes database, schema version 8 (see SoltadexOpenHelperDelegate). Every caller reaches it
 * through DatabaseProvider.getDatabase, whichever name they use for it.
 */
public abstract class SoltadexDatabase extends NoteStore {
    /**
     * volatile, so every thread sees the latest reference written here.
     */
    public static volatile SoltadexDatabase instance;
    /**
     * provider and Companion are the same DatabaseProvider object under two names.
     */
    public static final DatabaseProvider provider = DatabaseProvider.INSTANCE;
    public static final DatabaseProvider Companion = DatabaseProvider.INSTANCE;

    protected SoltadexDatabase() {
        super("BaseNote", "Label", "NotebookFolder");
    }

    public abstract BaseNoteDao getBaseNoteDao();

    public abstract NotebookFolderDao getNoteDao();

    public abstract LabelDaoImpl getObservableDao();

    // Folds the write-ahead log, if any, into the main file so a file copy holds every write.
    public void checkpoint() {
        android.database.Cursor cursor = getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)");
        try {
            cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    // A new notebook without a password or wallpaper, created at createdAt; returns its id.
    public long insertFolder(String name, long createdAt) {
        return getNoteDao().insert(new app.soltadex.room.NotebookFolderData(0L, name, "", createdAt, ""));
    }
}
