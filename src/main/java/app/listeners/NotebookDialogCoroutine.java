/*
 * Packs the arguments of one of two notebook dialog suspend functions, so a single Function2 can
 * be launched. Each constructor sets rename and stores its arguments in a fixed order, and invoke
 * casts them back in that same order before calling renameNotebook or unlockNotebook.
 */
package app.listeners;

import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Suspend blocks of the notebook dialogs (NotebookDialogCoroutine.kt) in a form a launch takes:
 * checking a notebook's password, or renaming a notebook.
 */
public final class NotebookDialogCoroutine implements Function2 {
    /**
     * Picks which constructor built the instance, and so how arguments is laid out.
     */
    private final boolean rename;
    /**
     * Its layout depends on rename; the indexes used in invoke must match the array built in the
     * chosen constructor.
     */
    private final Object[] arguments;

    public NotebookDialogCoroutine(BaseNoteActivity activity, AlertDialog dialog, UnlockCallback onUnlocked, EditText input, char[] password, NotebookFolderData folder, Continuation completion) {
        rename = false;
        // Order: activity, dialog, onUnlocked, input, password, folder.
        arguments = new Object[]{activity, dialog, onUnlocked, input, password, folder};
    }

    public NotebookDialogCoroutine(MainActivity activity, NotebookFolderData folder, String name, AlertDialog dialog, TextInputLayout inputLayout, Button button, Continuation completion) {
        rename = true;
        // Order: activity, folder, name, dialog, inputLayout, button.
        arguments = new Object[]{activity, folder, name, dialog, inputLayout, button};
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Object[] args = arguments;
        if (rename) {
            return NotebookDialogCoroutineKt.renameNotebook((MainActivity) args[0], (NotebookFolderData) args[1], (String) args[2], (AlertDialog) args[3], (TextInputLayout) args[4], (Button) args[5], (Continuation) continuation);
        }
        return NotebookDialogCoroutineKt.unlockNotebook((BaseNoteActivity) args[0], (AlertDialog) args[1], (UnlockCallback) args[2], (EditText) args[3], (char[]) args[4], (NotebookFolderData) args[5], (Continuation) continuation);
    }
}
