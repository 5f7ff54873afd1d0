package app.listeners;

import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.soltadex.room.NotebookFolderData;

import com.google.android.material.textfield.TextInputLayout;
import com.welvera.soltadex.activities.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspend blocks of the notebook dialogs (NotebookDialogCoroutine.kt) in a form a launch takes:
 * checking a notebook's password, or renaming a notebook.
 */
public final class NotebookDialogCoroutine implements Function2 {
    private final boolean rename;
    private final Object[] arguments;

    public NotebookDialogCoroutine(BaseNoteActivity activity, f.i_2 dialog, UnlockCallback onUnlocked, EditText input, char[] password, NotebookFolderData folder, Continuation completion) {
        rename = false;
        arguments = new Object[]{activity, dialog, onUnlocked, input, password, folder};
    }

    public NotebookDialogCoroutine(MainActivity activity, NotebookFolderData folder, String name, f.i_2 dialog, x4.w_2 inputLayout, Button button, Continuation completion) {
        rename = true;
        arguments = new Object[]{activity, folder, name, dialog, inputLayout, button};
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Object[] a = arguments;
        if (rename) {
            return NotebookDialogCoroutineKt.renameNotebook((MainActivity) a[0], (NotebookFolderData) a[1], (String) a[2], (AlertDialog) a[3], (TextInputLayout) a[4], (Button) a[5], (Continuation) continuation);
        }
        return NotebookDialogCoroutineKt.unlockNotebook((BaseNoteActivity) a[0], (AlertDialog) a[1], (UnlockCallback) a[2], (EditText) a[3], (char[]) a[4], (NotebookFolderData) a[5], (Continuation) continuation);
    }
}
