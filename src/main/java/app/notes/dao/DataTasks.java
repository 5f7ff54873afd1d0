/*
 * Batch writer for label lists and restored notes that shares the BaseNote DAO's database and
 * binder. Each method runs all its statements in a single RoomUtils transaction, with
 * ActionHandler doing the writes.
 */
package app.notes.dao;

import java.util.ArrayList;
import java.util.List;

import app.notes.actions.ActionHandler;
import app.room.support.NoteStore;
import app.room.support.QueryResultMapper;
import app.soltadex.room.Label;

import com.bumptech.glide.RoomUtils;

/**
 * Writes notes and labels in batches: label lists of notes (ActionHandler case 10) and a restore's
 * notes with their labels (cases 9 and 11). entityAdapter is the BaseNote binder.
 */
public final class DataTasks {
    public final BaseNoteDao baseNoteDao;
    public final NoteStore db;
    public final EntityBinder entityAdapter;
    /** Where the batch writes are run from coroutines. */
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();

    public DataTasks(BaseNoteDao baseNoteDao) {
        this.baseNoteDao = baseNoteDao;
        // Read from the DAO in the constructor, so the DAO must set database before it creates
        // this.
        this.db = baseNoteDao.database;
        this.entityAdapter = baseNoteDao.entityAdapter;
    }

    // Each LabelUpdate replaces the whole label list of its note.
    public void updateLabels(ArrayList updates) {
        RoomUtils.runInTransaction(db, new ActionHandler(10, this, updates));
    }

    /**
     * Adds the labels whose names are not there yet, then the notes, in one transaction; returns
     * the notes' new ids in list order. Names are compared unsealed, as sealing varies the stored
     * form.
     */
    public List<Long> insertAll(ArrayList notes, ArrayList labels) {
        return (List<Long>) RoomUtils.runInTransaction(db, connection -> {
            // The existing names are read inside the same transaction as the inserts, and unsealed
            // so they compare by plain name.
            List existing = LabelDaoImpl.plainValues((List) new QueryResultMapper(26).invoke(connection));
            ArrayList added = new ArrayList();
            for (Object label : labels) {
                if (!existing.contains(((Label) label).value)) {
                    added.add(label);
                }
            }
            // Labels go in before the notes. The notes' insert result becomes the transaction's
            // value.
            new ActionHandler(11, baseNoteDao.database.getObservableDao(), added).invoke(connection);
            return new ActionHandler(9, baseNoteDao, notes).invoke(connection);
        });
    }
}
