/*
 * Changes the folder shown on the Search screen when a radio button is picked. The Notes, Deleted
 * and Archived buttons map to the matching Folder value, which is set on the fragment's
 * NoteRepository model.
 */
package app.backup;

import android.widget.RadioGroup;

import com.welvera.soltadex.fragments.Search;
import com.rocla.notas.R;

import app.soltadex.room.Folder;

public final class NoteFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final Search fragment;

    public NoteFilterListener(Search fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
        NotesListFragment fragment = this.fragment;
        // Any other checked id, including the -1 that RadioGroup reports when the group is
        // cleared, leaves the folder unchanged.
        if (selectedId == R.id.Notes) {
            fragment.getModel().setFolder(Folder.NOTES);
        } else if (selectedId == R.id.Deleted) {
            fragment.getModel().setFolder(Folder.DELETED);

        } else if (selectedId == R.id.Archived) {
            fragment.getModel().setFolder(Folder.ARCHIVED);

        }
    }

}
