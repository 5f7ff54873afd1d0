package app.listeners;

import android.content.DialogInterface;

import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;

public final class DeleteNotebookShowListener implements DialogInterface.OnShowListener {
    public final f.i_2 dialog;
    public final MainActivity activity;
    public final NotebookFolderData folderData;

    public DeleteNotebookShowListener(f.i_2 dialog, MainActivity mainActivity, NotebookFolderData notebookFolderData) {
        this.dialog = dialog;
        this.activity = mainActivity;
        this.folderData = notebookFolderData;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Attached in onShow, once the dialog is showing. The new listener gets the same dialog,
        // activity and folder data.
        this.dialog.g.i.setOnClickListener(new DialogButtonListener(this.dialog, this.activity, this.folderData));
    }
}
