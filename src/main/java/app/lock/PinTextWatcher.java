/*
 * Text watcher for the auto-submit PIN dialog. Each time an edit leaves exactly four characters,
 * it forwards the field's text to PinSecurity.checkEnteredPin. Because the two BooleanRefs are
 * shared with the dialog's other handlers, edits after the dialog finishes or during a running
 * verification are ignored there. The before and on change callbacks do nothing.
 */
package app.lock;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class PinTextWatcher implements TextWatcher {

    public final BooleanRef attemptState;

    public final BooleanRef lockState;
    public final EditText pinField;
    public final ComponentActivity context;
    public final Function1 verifier;
    public final AlertDialog dialog;
    public final Function1 onSuccess;

    public PinTextWatcher(EditText pinField, ComponentActivity activity, AlertDialog dialog, Function1 verifier, Function1 onSuccess, BooleanRef attemptState, BooleanRef lockState) {
        this.attemptState = attemptState;
        this.lockState = lockState;

        this.pinField = pinField;
        this.context = activity;
        this.verifier = verifier;
        this.onSuccess = onSuccess;
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The field's length filter caps input at four characters, so this fires on the fourth
        // character typed. Deleting and retyping a digit triggers a new check.
        if (editable != null && editable.length() == 4) {
            PinSecurity.checkEnteredPin(this.attemptState, this.lockState, this.pinField, this.context, this.verifier, this.onSuccess, this.dialog, editable.toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
