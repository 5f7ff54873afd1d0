/*
 * A click listener for the OK button of two password dialogs. Its constructor fixes mode 0 for a
 * notebook password or mode 1 for a note PIN. The fields are typed broadly (Object, Function,
 * KeyEvent.Callback) so that one set of fields can hold either argument set, and onClick casts
 * them back according to the mode. Mode 0 checks the input locally and then hands the unlock to
 * UnlockCoroutine. Mode 1 passes everything to PinSecurity.checkEnteredPin.
 */
package app.listeners;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.lock.PinSecurity;
import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;

public final class PasswordDialogHandler implements View.OnClickListener {
    public final int mode;
    public final EditText input;
    public final Object layout;
    public final Object activity;
    /**
     * Typed as KeyEvent.Callback because both a Button and an Activity implement that interface,
     * so this one field can hold either.
     */
    public final KeyEvent.Callback button;
    public final Function callback;
    public final Object folder;
    public final AlertDialog dialog;

    /**
     * In mode 1 the activity is stored in the button field, the consumers in callback and folder,
     * and the two holders in layout and activity.
     */
    public PasswordDialogHandler(android.widget.EditText pinInput, androidx.activity.ComponentActivity activity, AlertDialog dialog, Function1 verifier, Function1 onAccepted, Ref.BooleanRef attemptState, Ref.BooleanRef lockState) {
        this.mode = 1;
        this.input = pinInput;
        this.layout = attemptState;
        this.activity = lockState;
        this.button = activity;
        this.callback = verifier;
        this.folder = onAccepted;
        this.dialog = dialog;
    }

    /**
     * In mode 0 each argument goes to the field with the matching role. onClick casts them back in
     * the same pairing, so the two must change together.
     */
    public PasswordDialogHandler(TextInputEditText passwordInput, TextInputLayout passwordLayout, MainActivity mainActivity, Button button, AlertDialog dialog, Function0 callback, NotebookFolderData folder) {
        this.mode = 0;
        this.input = passwordInput;
        this.layout = passwordLayout;
        this.activity = mainActivity;
        this.button = button;
        this.dialog = dialog;
        this.callback = callback;
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                TextInputEditText passwordInput = (TextInputEditText) input;
                TextInputLayout passwordLayout = (TextInputLayout) layout;
                MainActivity mainActivity = (MainActivity) activity;
                Button button = (Button) this.button;
                Function0 onUnlocked = (Function0) this.callback;
                NotebookFolderData notebookFolder = (NotebookFolderData) folder;
                Editable text = passwordInput.getText();
                String password = text != null ? text.toString() : null;
                // A null Editable becomes an empty array, so a missing text and an empty text both
                // hit the same error. Example: "" gives length 0, and the layout shows the
                // wrong-password message without launching anything.
                char[] passwordChars = (password == null ? "" : password).toCharArray();
                if (passwordChars.length == 0) {
                    passwordLayout.setError(mainActivity.getString(R.string.notebook_wrong_password));
                } else {
                    // The button is disabled before launch so that repeat taps can't start a
                    // second unlock while one is running. The coroutine receives it to handle it
                    // afterwards.
                    button.setEnabled(false);
                    // The password goes to the coroutine as a char array rather than a String.
                    coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), null, new UnlockCoroutine(button, passwordInput, dialog, onUnlocked, passwordLayout, mainActivity, passwordChars, notebookFolder, null), 3);
                }
                return;
            default:
                EditText editText = (EditText) input;
                String passwordText = editText.getText().toString();
                Ref.BooleanRef attemptState = (Ref.BooleanRef) layout;
                Ref.BooleanRef lockState = (Ref.BooleanRef) activity;
                androidx.activity.ComponentActivity pinActivity = (androidx.activity.ComponentActivity) this.button;
                Function1 verifier = (Function1) this.callback;
                Function1 onAccepted = (Function1) folder;
                // The two BooleanRef holders are passed through, so their state is shared with the
                // code that built this listener and outlives a single click.
                PinSecurity.checkEnteredPin(attemptState, lockState, editText, pinActivity, verifier, onAccepted, dialog, passwordText);
                return;
        }
    }
}
