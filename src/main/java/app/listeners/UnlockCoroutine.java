package app.listeners;

import android.widget.Button;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import app.soltadex.room.NotebookFolderData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvera.soltadex.activities.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that checks what was typed in an unlock dialog, in a form a launch takes: a
 * notebook password (unlockWithPassword of UnlockCoroutine.kt) or a PIN (unlockWithPin).
 */
public final class UnlockCoroutine implements Function2 {
    private final boolean pin;
    private final Object[] arguments;

    public UnlockCoroutine(Button button, x4.s_2 passwordInput, f.i_2 dialog, n6.a_2 onUnlocked, x4.w_2 passwordLayout, MainActivity activity, char[] password, NotebookFolderData folder, Continuation completion) {
        pin = false;
        arguments = new Object[]{button, passwordInput, dialog, onUnlocked, passwordLayout, activity, password, folder};
    }

    public UnlockCoroutine(o6.k_2 finished, f.i_2 dialog, o6.k_2 checking, EditText pinInput, app.functions.Consumer onAccepted, String typed, ComponentActivity activity, app.functions.Consumer verifier, Continuation completion) {
        pin = true;
        arguments = new Object[]{finished, checking, pinInput, onAccepted, typed, activity, dialog, verifier};
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Object[] a = arguments;
        if (pin) {
            return UnlockCoroutineKt.unlockWithPin((o6.k_2) a[0], (o6.k_2) a[1], (EditText) a[2], (Function1) a[3], (String) a[4], (ComponentActivity) a[5], (AlertDialog) a[6], (Function1) a[7], (Continuation) continuation);
        }
        return UnlockCoroutineKt.unlockWithPassword((Button) a[0], (TextInputEditText) a[1], (AlertDialog) a[2], (n6.a_2) a[3], (TextInputLayout) a[4], (MainActivity) a[5], (char[]) a[6], (NotebookFolderData) a[7], (Continuation) continuation);
    }
}
