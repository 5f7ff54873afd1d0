/*
 * Fills in SoltadexDatabase for Room. SoltadexOpenHelperDelegate handles opening, and each DAO
 * getter builds its DAO on the first call and returns that same instance afterwards.
 */
package com.welvera.soltadex.room;

import app.notes.dao.BaseNoteDao;
import app.notes.dao.LabelDaoImpl;
import app.notes.dao.NotebookFolderDao;
import app.soltadex.room.SoltadexOpenHelperDelegate;

import androidx.room.RoomOpenDelegate;

/**
 * The built form of SoltadexDatabase: its open delegate and one instance of each DAO.
 */
public final class SoltadexDatabase_Impl extends SoltadexDatabase {
    public BaseNoteDao baseNoteDao;
    public NotebookFolderDao noteDao;
    public LabelDaoImpl labelDao;

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        return new SoltadexOpenHelperDelegate(this);
    }

    /**
     * synchronized on the database, so two threads asking at once share one DAO rather than each
     * building its own; the other two getters work the same way.
     */
    @Override
    public synchronized BaseNoteDao getBaseNoteDao() {
        if (baseNoteDao == null) {
            baseNoteDao = new BaseNoteDao(this);
        }
        return baseNoteDao;
    }

    @Override
    public synchronized NotebookFolderDao getNoteDao() {
        if (noteDao == null) {
            noteDao = new NotebookFolderDao(this);
        }
        return noteDao;
    }

    @Override
    public synchronized LabelDaoImpl getObservableDao() {
        if (labelDao == null) {
            labelDao = new LabelDaoImpl(this);
        }
        return labelDao;
    }
}
