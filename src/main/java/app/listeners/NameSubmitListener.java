/*
 * Validates the name typed into a notebook dialog and, if it is not blank, starts a
 * NotebookDialogCoroutine in the activity's lifecycle scope with the folder data, the trimmed
 * name, the dialog, its input layout and the submit button. The dialog is left open here; what
 * happens afterwards to it, the layout and the button is up to the coroutine.
 */
package app.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.Button;

import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;
import kotlin.text.StringsKt;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;

public final class NameSubmitListener implements View.OnClickListener {
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final MainActivity activity;
    public final Button button;
    public final NotebookFolderData folderData;
    public final AlertDialog dialog;

    public NameSubmitListener(TextInputEditText nameInput, TextInputLayout nameLayout, MainActivity mainActivity, Button button, NotebookFolderData notebookFolderData, AlertDialog dialog) {
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.activity = mainActivity;
        this.button = button;
        this.folderData = notebookFolderData;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Editable text = this.nameInput.getText();
        // Surrounding spaces are trimmed, so "  Work " is submitted as "Work", and a null Editable
        // becomes the empty string.
        String trimmed = text != null ? StringsKt.trim(text.toString()).toString() : null;
        String name = trimmed != null ? trimmed : "";
        if (StringsKt.isBlank(name)) {
            this.nameLayout.setError(this.activity.getString(R.string.notebook_name_required));
            return;
        }
        this.nameLayout.setError(null);
        // Disabling the button blocks a second submit while the coroutine runs; this listener does
        // not re-enable it.
        this.button.setEnabled(false);
        coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), null, new NotebookDialogCoroutine(this.activity, this.folderData, name, this.dialog, this.nameLayout, this.button, null), 3);
    }
}
