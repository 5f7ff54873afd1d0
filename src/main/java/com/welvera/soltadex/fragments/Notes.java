/*
 * Plugs the main Notes folder into NotesListFragment. Its rows come from the model's baseNotes
 * LiveData, and its empty image is empty_notes.
 */
package com.welvera.soltadex.fragments;

import androidx.lifecycle.LiveData;

import com.rocla.notas.R;

import app.backup.NotesListFragment;

/**
 * The notes list of the Notes folder.
 */
public final class Notes extends NotesListFragment {

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_notes;
    }

    @Override
    public LiveData getNotesLiveData() {
        return getModel().baseNotes;
    }
}
