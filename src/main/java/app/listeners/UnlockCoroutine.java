/*
 * Packs the arguments of one of two unlock suspend functions, so a single Function2 can be
 * launched. Each constructor sets pin and stores its arguments in a fixed order, and invoke casts
 * them back by index before calling unlockWithPin or unlockWithPassword.
 */
package app.listeners;

import android.widget.Button;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Suspend block that checks what was typed in an unlock dialog, in a form a launch takes: a
 * notebook password (unlockWithPassword of UnlockCoroutine.kt) or a PIN (unlockWithPin).
 */
public final class UnlockCoroutine implements Function2 {
    /**
     * Picks which constructor built the instance, and so how arguments is laid out.
     */
    private final boolean pin;
    private final Object[] arguments;

    public UnlockCoroutine(Button button, TextInputEditText passwordInput, AlertDialog dialog, Function0 onUnlocked, TextInputLayout passwordLayout, MainActivity activity, char[] password, NotebookFolderData folder, Continuation completion) {
        pin = false;
        // Order: button, passwordInput, dialog, onUnlocked, passwordLayout, activity, password,
        // folder.
        arguments = new Object[]{button, passwordInput, dialog, onUnlocked, passwordLayout, activity, password, folder};
    }

    public UnlockCoroutine(Ref.BooleanRef finished, AlertDialog dialog, Ref.BooleanRef checking, EditText pinInput, Function1 onAccepted, String typed, ComponentActivity activity, Function1 verifier, Continuation completion) {
        pin = true;
        // Not the parameter order: dialog moves to index 6, after activity, so the indexes in
        // invoke must follow this array.
        arguments = new Object[]{finished, checking, pinInput, onAccepted, typed, activity, dialog, verifier};
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Object[] args = arguments;
        if (pin) {
            // The casts follow the pin constructor's array: finished, checking, pinInput,
            // onAccepted, typed, activity, dialog, verifier.
            return UnlockCoroutineKt.unlockWithPin((Ref.BooleanRef) args[0], (Ref.BooleanRef) args[1], (EditText) args[2], (Function1) args[3], (String) args[4], (ComponentActivity) args[5], (AlertDialog) args[6], (Function1) args[7], (Continuation) continuation);
        }
        return UnlockCoroutineKt.unlockWithPassword((Button) args[0], (TextInputEditText) args[1], (AlertDialog) args[2], (Function0) args[3], (TextInputLayout) args[4], (MainActivity) args[5], (char[]) args[6], (NotebookFolderData) args[7], (Continuation) continuation);
    }
}
