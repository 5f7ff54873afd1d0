/*
 * Replaces the delete-notebook dialog's positive-button handler once the dialog shows. A press
 * then runs the notebook deletion instead of AlertDialog's default dismiss-on-click.
 */
package app.listeners;

import android.content.DialogInterface;

import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;
import androidx.appcompat.app.AlertDialog;

/**
 * Has to be registered with setOnShowListener before show, since the button view is reached
 * through the dialog's controller only after that.
 */
public final class DeleteNotebookShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final NotebookFolderData folderData;

    public DeleteNotebookShowListener(AlertDialog dialog, MainActivity mainActivity, NotebookFolderData notebookFolderData) {
        this.dialog = dialog;
        this.activity = mainActivity;
        this.folderData = notebookFolderData;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Attached in onShow, once the dialog is showing. The new listener gets the same dialog,
        // activity and folder data.
        this.dialog.controller.mButtonPositive.setOnClickListener(new DialogButtonListener(this.dialog, this.activity, this.folderData));
    }
}
