package com.welvera.soltadex.fragments;

import androidx.lifecycle.x_2;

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
    public x_2 getNotesLiveData() {
        return getModel().baseNotes;
    }
}
