/*
 * Async steps behind the notebook dialogs. Each runs its heavy work on a background dispatcher,
 * then updates the dialog on the caller's context. A rename is mapped from its result to closing
 * the dialog or showing an inline error. An unlock checks the password before marking the window
 * secure and calling the callback. A loader fills caller-owned holders and lists from the DAO.
 */
package app.listeners

import android.util.Log
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.backup2.NoteRepository
import app.soltadex.room.NotebookFolderData
import com.google.android.material.textfield.TextInputLayout
import com.welvera.soltadex.activities.MainActivity
import com.rocla.notas.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.renameNotebook(
    folder: NotebookFolderData,
    name: String,
    dialog: AlertDialog,
    inputLayout: TextInputLayout,
    button: Button,
) {
    try {
        val repository = getModel()
        // The rename runs on the IO dispatcher; the `when` below then updates views back on the
        // caller's context.
        val action = withContext(Dispatchers.IO) {
            FolderRenameResult.rename(folder.id, name, repository)
        }
        when (action) {
            FolderRenameResult.NOT_FOUND -> {
                dialog.dismiss()
                Toast.makeText(this, R.string.notebook_not_found, Toast.LENGTH_LONG).show()
            }
            // The dialog stays open with an inline error, and the button is enabled again so the
            // user can retry.
            FolderRenameResult.DUPLICATE -> {
                inputLayout.error = getString(R.string.notebook_name_exists)
                button.isEnabled = true
            }
            FolderRenameResult.SUCCESS -> {
                // The title is changed only when the renamed folder is the one shown now.
                if (getModel().currentFolderId.getValue() == folder.id) {
                    binding.title.setText(name)
                }
                dialog.dismiss()
                Toast.makeText(this, R.string.notebook_renamed, Toast.LENGTH_SHORT).show()
            }
            // Closes without a toast.
            FolderRenameResult.DELETED -> dialog.dismiss()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still ends as cancelled.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Log.e("NotasFolders", "Unable to rename folder: ${e.javaClass.simpleName}")
        // Any other failure also keeps the dialog open, with a general error and the button
        // enabled.
        inputLayout.error = getString(R.string.notebook_rename_error)
        button.isEnabled = true
    }
}

suspend fun BaseNoteActivity.unlockNotebook(
    dialog: AlertDialog,
    onUnlocked: UnlockCallback,
    editText: EditText,
    password: CharArray,
    folder: NotebookFolderData,
) {
    // The password check runs on the Default dispatcher, and its result is cast to Boolean.
    val valid = withContext(Dispatchers.Default) {
        PasswordCheckCoroutine(password, folder, null, 0).invokeSuspend(Unit) as Boolean
    }
    if (valid) {
        // The secure flag is set only after a correct password, before the dialog closes and the
        // callback runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        dialog.dismiss()
        onUnlocked.onUnlocked()
    } else {
        // A wrong password leaves the dialog open, with the error on the input field.
        editText.error = getString(R.string.notebook_wrong_password)
    }
}

/**
 * Writes labels and folders into the two holders and appends decoded attachment names to `images`
 * and `audio`. It never clears these lists, so any entries already in them are kept.
 */
private suspend fun loadNotebookLists(
    repository: NoteRepository,
    selectedLabels: Ref.ObjectRef<Any?>,
    selectedNotebooks: Ref.ObjectRef<Any?>,
    images: ArrayList<String>,
    audio: ArrayList<String>,
) {
    val dao = repository.baseNoteDao
    selectedLabels.element = dao.getLabels()
    selectedNotebooks.element = dao.getFolders()
    val imagePayloads = dao.getImagePaths()
    val audioPayloads = dao.getAudioPaths()
    // One stored payload can decode to several names; `addAll` flattens them into a single list.
    imagePayloads.forEach { payload -> images.addAll(AttachmentNames.decodeImages(payload)) }
    audioPayloads.forEach { payload -> audio.addAll(AttachmentNames.decodeAudios(payload)) }
    // Called only after every read above has finished.
    dao.recordNotebookOpen()
}
