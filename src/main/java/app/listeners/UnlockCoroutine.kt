/*
 * Both functions finish an unlock attempt by running the check on the Default dispatcher and then
 * applying the result to the dialog's views. On success the entered text is cleared, the dialog is
 * dismissed and the callback runs; on failure an error is shown. The PIN path shares two flags
 * with its caller so it can ignore results that arrive late.
 */
package app.listeners

import android.widget.Button
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import app.soltadex.room.NotebookFolderData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welvera.soltadex.activities.MainActivity
import com.rocla.notas.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockWithPassword(
    unlockButton: Button,
    passwordEdit: TextInputEditText,
    dialog: AlertDialog,
    onUnlocked: () -> Unit,
    inputLayout: TextInputLayout,
    activity: MainActivity,
    password: CharArray,
    folder: NotebookFolderData
) {
    val valid = withContext(Dispatchers.Default) {
        PasswordCheckCoroutine(password, folder, null, 0).invokeSuspend(Unit) as Boolean
    }

    // The button is re-enabled whether or not the password matched, so the user can try again.
    unlockButton.isEnabled = true

    if (valid) {
        passwordEdit.text?.clear()
        dialog.dismiss()
        onUnlocked()
    } else {
        inputLayout.error = activity.getString(R.string.notebook_wrong_password)
    }
}

suspend fun unlockWithPin(
    finished: Ref.BooleanRef,
    checking: Ref.BooleanRef,
    pinEdit: EditText,
    onAccepted: (String) -> Boolean,
    pin: String,
    activity: ComponentActivity,
    dialog: AlertDialog,
    verifier: (String) -> Boolean
) {
    // Any exception thrown by the verifier counts as a wrong PIN.
    val isCorrect = try {
        withContext(Dispatchers.Default) { verifier(pin) }
    } catch (e: Exception) {
        false
    }

    // A result arriving after an earlier success, or after the dialog closed, is dropped without
    // touching the flags or views.
    if (finished.element || !dialog.isShowing) return

    checking.element = false
    pinEdit.isEnabled = true

    if (isCorrect) {
        finished.element = true
        pinEdit.text?.clear()
        dialog.dismiss()
        onAccepted(pin)
    } else {
        pinEdit.text?.clear()
        pinEdit.error = activity.getString(R.string.invalid_pin)
        pinEdit.requestFocus()
    }
}
