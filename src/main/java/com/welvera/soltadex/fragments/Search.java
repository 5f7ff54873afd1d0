/*
 * Reuses NotesListFragment for search, with the list bound to the model's searchResults.
 * onViewCreated reveals the folder filter and the query box and restores both from the model. It
 * then writes every later change back: the text into keyword, and the folder through
 * NoteFilterListener.
 */
package com.welvera.soltadex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.rocla.notas.R;

import app.backup.NoteFilterListener;
import app.backup.NotesListFragment;
import app.soltadex.room.Folder;

/**
 * The search screen: the notes of the folder picked above the list that contain the text typed in
 * its query box.
 */
public final class Search extends NotesListFragment {

    @Override
    public int getEmptyImageRes() {
        return R.drawable.empty_search;
    }

    @Override
    public LiveData getNotesLiveData() {
        return getModel().searchResults;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        binding.filterGroup.setVisibility(View.VISIBLE);
        // The folder stays picked while the activity lives, so a new view shows it checked.
        Folder folder = (Folder) getModel().searchFolder.getValue();
        // Any folder other than DELETED or ARCHIVED, null included, checks Notes.
        binding.filterGroup.check(folder == Folder.DELETED ? R.id.Deleted : folder == Folder.ARCHIVED ? R.id.Archived : R.id.Notes);
        // The listener is attached after check, so restoring the selection does not fire it.
        binding.filterGroup.setOnCheckedChangeListener(new NoteFilterListener(this));
        binding.searchInput.setVisibility(View.VISIBLE);
        // The saved keyword goes in before the watcher is added, so restoring it does not write it
        // back.
        binding.searchInput.setText((String) getModel().keyword.getValue());
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Every edit replaces the keyword with the whole current text, which may be an
                // empty string.
                getModel().keyword.setValue(text.toString());
            }
        });
    }
}
