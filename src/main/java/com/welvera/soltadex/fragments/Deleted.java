/*
 * Plugs the Deleted folder into NotesListFragment. Its rows come from the model's deletedNotes
 * LiveData, and its empty image is empty_deleted.
 */
package com.welvera.soltadex.fragments;

import androidx.lifecycle.LiveData;

import com.rocla.notas.R;

import app.backup.NotesListFragment;

/**
 * The notes list of the Deleted folder.
 */
public final class Deleted extends NotesListFragment {

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_deleted;
    }

    @Override
    public LiveData getNotesLiveData() {
        return getModel().deletedNotes;
    }
}
