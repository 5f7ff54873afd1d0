package app.listeners;

import android.view.View;
import android.widget.Button;

import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

/**
 * The save button of the rename notebook dialog: an empty name is refused, any other renames the
 * notebook in the background while the button waits.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final x4.s_2 nameInput;
    public final x4.w_2 inputLayout;
    public final MainActivity activity;
    public final Button button;
    public final NotebookFolderData folder;
    public final f.i_2 dialog;

    public RenameClickListener(x4.s_2 nameInput, x4.w_2 inputLayout, MainActivity activity, Button button, NotebookFolderData folder, f.i_2 dialog) {
        this.nameInput = nameInput;
        this.inputLayout = inputLayout;
        this.activity = activity;
        this.button = button;
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CharSequence text = nameInput.getText();
        String name = text == null ? "" : text.toString().trim();
        if (name.isEmpty()) {
            inputLayout.setError(activity.getString(R.string.notebook_name));
            return;
        }
        inputLayout.setError(null);
        button.setEnabled(false);
        w6.z_2.m(androidx.lifecycle.j_2.e(activity), null, new NotebookDialogCoroutine(activity, folder, name, dialog, inputLayout, button, null), 3);
    }
}
