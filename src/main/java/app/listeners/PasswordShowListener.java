/*
 * Wires the move-to-locked-notebook password dialog and reacts to its result. onShow replaces the
 * positive button's handler with a ButtonClickListener that is given this object as its
 * UnlockCallback; onUnlocked then moves the edited note into the folder in memory and refreshes
 * the screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.soltadex.room.NoteColor;
import app.soltadex.room.NotebookFolderData;
import androidx.appcompat.app.AlertDialog;

/**
 * The password dialog for moving the note being edited into a locked notebook: once shown, its
 * continue button checks the password, and an accepted one puts the note in the notebook.
 */
public final class PasswordShowListener implements DialogInterface.OnShowListener, UnlockCallback {
    public final AlertDialog dialog;
    public final EditText passwordInput;
    public final BaseNoteActivity activity;
    public final NotebookFolderData folder;
    public final int kind;

    public PasswordShowListener(AlertDialog dialog, EditText passwordInput, BaseNoteActivity activity, NotebookFolderData folder, int kind) {
        this.dialog = dialog;
        this.passwordInput = passwordInput;
        this.activity = activity;
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Passing this makes onUnlocked the action taken when the password is accepted.
        dialog.controller.mButtonPositive.setOnClickListener(new ButtonClickListener(passwordInput, activity, dialog, this, folder));
    }

    @Override
    public void onUnlocked() {
        // Only the in-memory model changes here; the folder is kept when the note is next saved.
        activity.getModel().folderId = folder.id;
        activity.onContentChanged();
        // The colour is re-applied from the model's current value after the content refresh.
        activity.applyColor((NoteColor) activity.getModel().color.getValue(), null);
    }
}
