// The notebook DAO under the name DriveSyncState uses (dao.NoteDao); app.notes.dao.NotebookFolderDao extends it, notes is its store.
package dao;

import java.util.List;

import app.room.support.NoteStore;

public abstract class NoteDao {
    public final NoteStore notes;

    /**
     * Protected, so only a subclass can build one.
     */
    protected NoteDao(NoteStore notes) {
        this.notes = notes;
    }

    /**
     * Delegates unchanged to NotebookFolderDao.unsealFolders and returns the list it gives.
     */
    public static List unsealFolders(List folders) {
        return app.notes.dao.NotebookFolderDao.unsealFolders(folders);
    }
}
