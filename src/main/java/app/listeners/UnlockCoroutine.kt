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
    viewModel: () -> Unit,
    inputLayout: TextInputLayout,
    activity: MainActivity,
    password: CharArray,
    folder: NotebookFolderData
) {
    // The check runs on Dispatchers.Default, and the views below are touched only after it
    // returns.
    val valid = withContext(Dispatchers.Default) {
        PasswordCheckCoroutine(password, folder, null, 0).invokeSuspend(Unit) as Boolean
    }

    // The button is re-enabled on both outcomes, so a wrong password can be retried.
    unlockButton.isEnabled = true

    if (valid) {
        passwordEdit.text?.clear()
        dialog.dismiss()
        viewModel()
    } else {
        inputLayout.error = activity.getString(R.string.notebook_wrong_password)
    }
}

suspend fun unlockWithPin(
    viewModel: o6.k_2,
    appMonitor: o6.k_2,
    pinEdit: EditText,
    pinStorage: (String) -> Boolean,
    pin: String,
    activity: ComponentActivity,
    dialog: AlertDialog,
    viewModel2: (String) -> Boolean
) {
    // Any exception thrown by the check counts as a wrong PIN.
    val isCorrect = try {
        withContext(Dispatchers.Default) { viewModel2(pin) }
    } catch (e: Exception) {
        false
    }

    // A result is dropped if another check already succeeded or the dialog closed meanwhile, so a
    // late result never clears or dismisses twice.
    if (viewModel.element || !dialog.isShowing) return

    appMonitor.element = false
    pinEdit.isEnabled = true

    if (isCorrect) {
        // Set before dismissing so any other pending check returns early.
        viewModel.element = true
        pinEdit.text?.clear()
        dialog.dismiss()
        pinStorage(pin)
    } else {
        pinEdit.text?.clear()
        pinEdit.error = activity.getString(R.string.invalid_pin)
        pinEdit.requestFocus()
    }
}
