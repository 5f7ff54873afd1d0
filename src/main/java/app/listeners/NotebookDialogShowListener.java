/*
 * Wires a notebook dialog's positive button once the dialog shows, so a click runs a
 * MultiActionClickListener instead of the dialog's own dismissing handler. Kind 0 passes the
 * input, its layout held in callback and the main screen held in data, as kind 0 of that listener.
 * Any other kind passes the input, the note activity held in callback and the folder held in data,
 * as kind 2. The untyped callback and data fields let one class serve both dialogs.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import app.soltadex.room.NotebookFolderData;
import androidx.appcompat.app.AlertDialog;

import com.welvera.soltadex.activities.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Installs the positive button's listener when the dialog shows, handing it the dialog so the
 * listener decides when to close it.
 */
public final class NotebookDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Only 0 is special; every other value takes the folder-password branch.
     */
    public final int kind;
    public final AlertDialog dialog;
    public final EditText input;
    public final KeyEvent.Callback callback;
    public final Object data;

    public NotebookDialogShowListener(AlertDialog dialog, EditText input, KeyEvent.Callback callback, Object data, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.input = input;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object data = this.data;
        KeyEvent.Callback callback = this.callback;
        switch (kind) {
            case 0:
                {
                    // The casts depend on kind. Kind 0 needs a TextInputEditText, a TextInputLayout and a
                    // MainActivity. Others need a BaseNoteActivity and NotebookFolderData, and a
                    // mismatch throws ClassCastException.
                    TextInputEditText input = (TextInputEditText) this.input;
                    TextInputLayout validator = (TextInputLayout) callback;
                    MainActivity activity = (MainActivity) data;
                    AlertDialog dialog = this.dialog;
                    // The positive button exists only once the dialog shows, which is why the
                    // handler is set in onShow.
                    dialog.controller.mButtonPositive.setOnClickListener(new MultiActionClickListener(input, validator, activity, dialog, 0));
                    return;
                }
            default:
                {
                    BaseNoteActivity activity = (BaseNoteActivity) callback;
                    NotebookFolderData folderData = (NotebookFolderData) data;
                    AlertDialog dialog = this.dialog;
                    // Kind 2 of the click listener receives the dialog so it can decide whether to
                    // dismiss it.
                    dialog.controller.mButtonPositive.setOnClickListener(new MultiActionClickListener(this.input, activity, folderData, dialog, 2));
                    return;
                }
        }
    }
}
