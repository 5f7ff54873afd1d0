/*
 * Callable action that opens the PIN dialog titled enter_pin in auto-submit mode. It passes an
 * ActionHandler built from the activity and key as the verifier and wraps onSuccess in a
 * CallbackAdapter as the PIN callback. onCancel runs if the dialog is cancelled, and invoke always
 * returns Unit.
 */
package app.lock;

import androidx.activity.ComponentActivity;

import com.rocla.notas.R;

import app.collections.CallbackAdapter;

import app.notes.actions.ActionHandler;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PinPromptAction implements Function0 {

    public final String key;
    public final Function0 onCancel;
    public final ComponentActivity activity;
    public final Function0 onSuccess;

    public PinPromptAction(ComponentActivity activity, Function0 onCancel, String key, Function0 onSuccess) {
        this.activity = activity;
        this.onCancel = onCancel;
        this.key = key;

        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke() {

        ActionHandler actionHandler = new ActionHandler(16, activity, key);

        CallbackAdapter callbackAdapter = new CallbackAdapter(9, onSuccess);

        PinSecurity.showPinDialog(activity, R.string.enter_pin, true, onCancel, actionHandler, callbackAdapter);

        return Unit.INSTANCE;

    }
}
