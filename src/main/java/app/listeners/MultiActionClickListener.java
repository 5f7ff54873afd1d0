package app.listeners;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import app.holder.TextHolder;
import app.soltadex.room.NotebookFolderData;

/**
 * One click listener shared by three dialogs. The mode picks the branch, and each branch casts the
 * four stored objects to the types that branch expects.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Object host;
    public final Object layout;
    public final KeyEvent.Callback source;
    public final Object dialog;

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
        // Mode 0 checks a notebook name, mode 1 opens a frequency picker, and every other mode
        // checks a password.
        switch (mode) {
            case 0:
                // Validates the notebook name, then asks whether to protect it with a password
                x4.s_2 text = (x4.s_2) source;
                x4.w_2 inputLayout = (x4.w_2) layout;
                MainActivity activity = (MainActivity) host;
                f.i_2 dialogHost = (f.i_2) dialog;
                Editable editable = text.getText();
                if (editable != null && (name = editable.toString()) != null) {
                    name = u6.h_2.c0(name).toString();
                }
                if (name == null) {
                    name = "";
                }
                if (u6.h_2.V(name)) {
                    inputLayout.setError(activity.getString(R.string.notebook_name_required));
                } else {
                    // The name dialog is closed before the protect prompt opens. Both options
                    // carry the same name and differ only in the last argument.
                    dialogHost.dismiss();
                    n4.b_2 builder = new n4.b_2(activity);
                    builder.m(R.string.notebook_protect);
                    builder.i(R.string.notebook_password_optional);
                    builder.j(R.string.notebook_without_password, new MainDialogClickListener(activity, name, 0));
                    builder.k(R.string.notebook_protect, new MainDialogClickListener(activity, name, 1));
                    builder.f();
                }
                return;
            case 1:
                ContextHolder context = (ContextHolder) source;
                String[] choicesArray = (String[]) layout;
                o6.l_2 holder = (o6.l_2) host;
                TextHolder listHolder = (TextHolder) dialog;
                n4.b_2 builder2 = new n4.b_2(context);
                builder2.m(R.string.select_frequency);
                builder2.l(choicesArray, holder.e, new DialogClickListener(holder, listHolder, choicesArray, 2));
                builder2.j(R.string.cancel, null);
                builder2.f();
                return;
            default:
                EditText editText = (EditText) source;
                ContextHolder activity2 = (ContextHolder) layout;
                NotebookFolderData labelData = (NotebookFolderData) host;
                f.i_2 dialogHost2 = (f.i_2) dialog;
                // The password is passed on as a char array. This branch does not dismiss the
                // dialog; the password check receives the dialog instead.
                char[] input = editText.getText().toString().toCharArray();
                w6.z_2.m(androidx.lifecycle.j_2.e(activity2), null, new NotebookDialogCoroutine(activity2, dialogHost2, new PasswordShowListener(dialogHost2, editText, activity2, labelData, 1), editText, input, labelData, null), 3);
                return;
        }
    }
}
