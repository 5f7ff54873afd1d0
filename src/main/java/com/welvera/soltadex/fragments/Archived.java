/*
 * Plugs the Archived folder into NotesListFragment. Its rows come from the model's archivedNotes
 * LiveData, and its empty image is empty_archived.
 */
package com.welvera.soltadex.fragments;

import androidx.lifecycle.LiveData;

import com.rocla.notas.R;

import app.backup.NotesListFragment;

/**
 * The notes list of the Archived folder.
 */
public final class Archived extends NotesListFragment {

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_archived;
    }

    @Override
    public LiveData getNotesLiveData() {
        return getModel().archivedNotes;
    }
}
