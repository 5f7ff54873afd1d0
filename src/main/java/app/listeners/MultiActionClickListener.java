/*
 * Handles clicks for three dialog flows, selected by mode, with the four constructor objects
 * reinterpreted per mode. Mode 0 validates a notebook name and then offers to create it with or
 * without a password; mode 1 opens a single-choice frequency picker; any other mode reads an
 * entered password and starts a coroutine on the activity's lifecycle scope to check it against a
 * notebook folder.
 */
package app.listeners;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import app.holder.TextHolder;
import app.soltadex.room.NotebookFolderData;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Object host;
    public final Object layout;
    public final KeyEvent.Callback source;
    public final Object dialog;

    /**
     * Callers must pass objects matching the casts of the chosen mode, or onClick throws
     * ClassCastException.
     */
    public MultiActionClickListener(KeyEvent.Callback source, Object layout, Object host, Object dialog, int mode) {
        this.mode = mode;
        this.source = source;
        this.layout = layout;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        String name = null;
        Object dialog = this.dialog;
        Object host = this.host;
        Object layout = this.layout;
        KeyEvent.Callback source = this.source;
        switch (mode) {
            case 0:
                // Validates the notebook name, then asks whether to protect it with a password
                TextInputEditText nameInput = (TextInputEditText) source;
                TextInputLayout inputLayout = (TextInputLayout) layout;
                MainActivity activity = (MainActivity) host;
                AlertDialog nameDialog = (AlertDialog) dialog;
                Editable nameText = nameInput.getText();
                // A null Editable or string leaves name null, which becomes "", so missing input
                // is treated as blank.
                if (nameText != null && (name = nameText.toString()) != null) {
                    name = StringsKt.trim(name).toString();
                }
                if (name == null) {
                    name = "";
                }
                // A blank name shows an error on the input layout and keeps the naming dialog
                // open; e.g. "   " trims to "" and fails.
                if (StringsKt.isBlank(name)) {
                    inputLayout.setError(activity.getString(R.string.notebook_name_required));
                } else {
                    nameDialog.dismiss();
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(R.string.notebook_protect);
                    builder.setMessage(R.string.notebook_password_optional);
                    // Both choices receive the trimmed name; listener variant 0 creates without a
                    // password and variant 1 asks for one.
                    builder.setNegativeButton(R.string.notebook_without_password, new MainDialogClickListener(activity, name, 0));
                    builder.setPositiveButton(R.string.notebook_protect, new MainDialogClickListener(activity, name, 1));
                    builder.show();
                }
                return;
            case 1:
                BaseNoteActivity noteScreen = (BaseNoteActivity) source;
                String[] choices = (String[]) layout;
                Ref.IntRef frequency = (Ref.IntRef) host;
                TextHolder repeat = (TextHolder) dialog;
                MaterialAlertDialogBuilder frequencyBuilder = new MaterialAlertDialogBuilder(noteScreen);
                frequencyBuilder.setTitle(R.string.select_frequency);
                // The current frequency index preselects an item, and the listener shares the same
                // IntRef and TextHolder, so a choice updates the values the caller reads.
                frequencyBuilder.setSingleChoiceItems(choices, frequency.element, new DialogClickListener(frequency, repeat, choices, 2));
                // A null listener lets Cancel just close the picker without changing the
                // frequency.
                frequencyBuilder.setNegativeButton(R.string.cancel, null);
                frequencyBuilder.show();
                return;
            default:
                EditText passwordInput = (EditText) source;
                BaseNoteActivity noteActivity = (BaseNoteActivity) layout;
                NotebookFolderData folder = (NotebookFolderData) host;
                AlertDialog passwordDialog = (AlertDialog) dialog;
                // The password is passed on as a char array. This branch does not dismiss the
                // dialog; the password check receives the dialog instead.
                char[] password = passwordInput.getText().toString().toCharArray();
                // The lifecycle scope cancels the check if the activity is destroyed; the show
                // listener and dialog are handed to the coroutine so it can react to the result.
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(noteActivity), null, new NotebookDialogCoroutine(noteActivity, passwordDialog, new PasswordShowListener(passwordDialog, passwordInput, noteActivity, folder, 1), passwordInput, password, folder, null), 3);
                return;
        }
    }
}
