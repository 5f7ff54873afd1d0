/*
 * Wires an AlertDialog's positive button once the dialog is shown, when the controller's button
 * exists. A listener set directly on the button replaces the dialog's default click handling,
 * which would otherwise dismiss the dialog on every press. The `type` code decides which click
 * listener is built and how `first`, `second` and `third` are cast, and `input` goes to each.
 * Cases 0 and 1 handle naming in the main activity, 2 a folder password from a note editor, and
 * any other type an input with a confirmation field in settings.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.fragments.Settings;

import app.soltadex.room.NotebookFolderData;

import kotlin.jvm.functions.Function1;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final AlertDialog dialog;
    public final EditText input;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogShowListener(AlertDialog dialog, EditText input, Object first, Object second, Object third, int type) {
        this.type = type;
        this.dialog = dialog;
        this.input = input;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        EditText editText = this.input;
        switch (this.type) {
            case 0:
                {
                    TextInputEditText nameInput = (TextInputEditText) editText;
                    TextInputLayout inputLayout = (TextInputLayout) first;
                    MainActivity mainActivity = (MainActivity) second;
                    String name = (String) third;
                    AlertDialog alertDialog = this.dialog;
                    // Case 0 passes the plain name string and selector 0 to ButtonClickListener.
                    alertDialog.controller.mButtonPositive.setOnClickListener(new ButtonClickListener(nameInput, inputLayout, mainActivity, alertDialog, name, 0));
                    return;
                }
            case 1:
                {
                    TextInputEditText nameInput = (TextInputEditText) editText;
                    TextInputLayout inputLayout = (TextInputLayout) first;
                    MainActivity mainActivity = (MainActivity) second;
                    NotebookFolderData folder = (NotebookFolderData) third;
                    AlertDialog alertDialog = this.dialog;
                    // Unlike the other cases, the button itself is also handed to its listener.
                    Button button = alertDialog.controller.mButtonPositive;
                    button.setOnClickListener(new NameSubmitListener(nameInput, inputLayout, mainActivity, button, folder, alertDialog));
                    return;
                }
            case 2:
                {
                    BaseNoteActivity contextHolder = (BaseNoteActivity) first;
                    UnlockCallback folderCallback = (UnlockCallback) second;
                    NotebookFolderData folder = (NotebookFolderData) third;
                    AlertDialog alertDialog = this.dialog;
                    // This ButtonClickListener constructor takes no selector code.
                    alertDialog.controller.mButtonPositive.setOnClickListener(new ButtonClickListener(this.input, contextHolder, alertDialog, folderCallback, folder));
                    return;
                }
            default:
                {
                    Settings settings = (Settings) first;
                    EditText confirmInput = (EditText) second;
                    Function1 onConfirm = (Function1) third;
                    AlertDialog alertDialog = this.dialog;
                    // Passes both the main input and a confirmation field, plus the function to
                    // call, with selector 2.
                    alertDialog.controller.mButtonPositive.setOnClickListener(new ButtonClickListener(this.input, settings, confirmInput, alertDialog, onConfirm, 2));
                    return;
                }
        }
    }
}
