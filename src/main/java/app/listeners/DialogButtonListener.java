/*
 * When pressed, it reads the notebook id and clears the current-folder selection if it matches. It
 * then queues two transactional IdQuery runs on the repository and closes the dialog right away,
 * without waiting for them.
 */
package app.listeners;

import android.view.View;


import app.backup2.NoteRepository;
import app.notes.dao.IdQuery;
import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;

import kotlin.Unit;
import androidx.appcompat.app.AlertDialog;

/**
 * The delete button of the delete-notebook dialog: takes the notes out of the notebook, deletes
 * the notebook and, if it was the one shown, goes back to all notes.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final NotebookFolderData folder;

    public DialogButtonListener(AlertDialog dialog, MainActivity activity, NotebookFolderData folder) {
        this.dialog = dialog;
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        NoteRepository repository = activity.getModel();
        // The id is boxed so it compares by value with the LiveData's Long, and a null current
        // value never matches.
        if (Long.valueOf(folder.id).equals(repository.currentFolderId.getValue())) {
            repository.currentFolderId.setValue(-1L);
        }
        // Copied to a local so the block captures only the id, not the folder object.
        long id = folder.id;
        repository.launch((scope, continuation) -> {
            // Query 3 runs before query 2, each in its own transaction, so a failure in the second
            // leaves the first committed.
            com.bumptech.glide.RoomUtils.runInTransaction(repository.database, new IdQuery(3, id));
            com.bumptech.glide.RoomUtils.runInTransaction(repository.database, new IdQuery(2, id));
            return Unit.INSTANCE;
        });
        dialog.dismiss();
    }
}
