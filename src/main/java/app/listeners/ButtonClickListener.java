/*
 * Handles the confirm button of three password dialogs, chosen by the action code. Code 0 checks a
 * new notebook password, clears the field, closes the dialog and starts notebook creation in the
 * activity's lifecycle scope. Code 1 hands the typed characters to a notebook password coroutine.
 * Other codes check a backup password and its optional confirmation before passing the characters
 * to a callback. The Object fields hold a different type for each code, and the five-argument
 * constructor fixes the code at 1.
 */
package app.listeners;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.soltadex.room.NotebookFolderData;
import app.room.support.NotebookCreateTask;

import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import kotlin.jvm.functions.Function1;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final EditText input;
    public final Object host;
    public final AlertDialog dialog;
    public final Object companion;
    public final Object payload;

    public ButtonClickListener(EditText input, BaseNoteActivity host, AlertDialog dialog, UnlockCallback companion, NotebookFolderData payload) {
        action = 1;
        this.input = input;
        this.host = host;
        this.dialog = dialog;
        this.companion = companion;
        this.payload = payload;
    }

    public ButtonClickListener(EditText input, Object host, KeyEvent.Callback companion, AlertDialog dialog, Object payload, int action) {
        this.action = action;
        this.input = input;
        this.host = host;
        this.companion = companion;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String password;
        switch (action) {
            case 0:
                TextInputEditText passwordField = (TextInputEditText) this.input;
                TextInputLayout passwordLayout = (TextInputLayout) this.host;
                AlertDialog passwordDialog = this.dialog;
                MainActivity mainActivity = (MainActivity) this.companion;
                String name = (String) this.payload;
                Editable text = passwordField.getText();
                // A missing Editable or text counts as an empty password, so it fails the length
                // check below instead of throwing.
                if (text == null || (password = text.toString()) == null) {
                    password = null;
                }
                if (password == null) {
                    password = "";
                }
                // Anything under 12 characters, such as an 11-character entry, sets an error on
                // the layout and returns with the dialog still open for another try.
                if (password.length() < 12) {
                    passwordLayout.setError(mainActivity.getString(R.string.notebook_password));
                    return;
                }
                // The field is wiped before the dialog closes so the typed password does not stay
                // in the view; the local String taken above is what goes to the task.
                Editable enteredText = passwordField.getText();
                if (enteredText != null) {
                    enteredText.clear();
                }
                passwordDialog.dismiss();
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), null, new NotebookCreateTask(mainActivity, name, password, null, 1), 3);
                return;
            case 1:
                BaseNoteActivity contextHolder = (BaseNoteActivity) this.host;
                UnlockCallback passwordPrompt = (UnlockCallback) this.companion;
                NotebookFolderData folder = (NotebookFolderData) this.payload;
                EditText editText = this.input;
                // Nothing is checked here; the characters are copied out and the field, dialog and
                // prompt go to the coroutine, which decides the outcome.
                char[] typedChars = editText.getText().toString().toCharArray();
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(contextHolder), null, new NotebookDialogCoroutine(contextHolder, this.dialog, passwordPrompt, editText, typedChars, folder, null), 3);
                return;
            default:
                Settings settings = (Settings) this.host;
                EditText confirmText = (EditText) this.companion;
                Function1 callback = (Function1) this.payload;
                String entered = this.input.getText().toString();
                // The length check runs first, so a short entry reports only the minimum-length
                // error.
                if (entered.length() < 12) {
                    this.input.setError(settings.getString(R.string.backup_password_minimum));
                } else if (confirmText != null && !entered.equals(confirmText.getText().toString())) {
                    confirmText.setError(settings.getString(R.string.pin_mismatch));
                } else {
                    // The characters are copied before both fields are cleared, so the callback
                    // still gets what was typed.
                    char[] passwordChars = entered.toCharArray();
                    Editable passwordText = this.input.getText();
                    if (passwordText != null) {
                        passwordText.clear();
                    }
                    if (confirmText != null) {
                        Editable confirmation = confirmText.getText();
                        if (confirmation != null) {
                            confirmation.clear();
                        }
                    }
                    this.dialog.dismiss();
                    callback.invoke(passwordChars);
                }
                return;
        }
    }
}
