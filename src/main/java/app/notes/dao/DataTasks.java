package app.notes.dao;

import java.util.ArrayList;

import app.notes.actions.ActionHandler;
import app.room.support.NoteStore;

/**
 * Rewrites the labels of notes (ActionHandler case 10); entityAdapter is the BaseNote binder.
 */
public final class DataTasks {
    public final NoteStore db;
    public final EntityBinder entityAdapter;

    public DataTasks(NoteStore db, EntityBinder entityAdapter) {
        this.db = db;
        this.entityAdapter = entityAdapter;
    }

    // Each LabelUpdate replaces the whole label list of its note.
    public void updateLabels(ArrayList updates) {
        com.bumptech.glide.c_2.u(db, new ActionHandler(10, this, updates));
    }
}
