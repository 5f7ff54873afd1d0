/*
 * Runs one step of turning biometric unlock on or off for one lock key (alias), chosen by kind.
 * Kind 0 first verifies the user, through biometrics if they are already enabled for the alias or
 * otherwise through the PIN prompt, and on success runs kind 1. Kind 1 either removes the
 * biometric key, or asks for a biometric check that on success runs kind 2. Kind 2 stores the flag
 * "bio:" plus the alias in notas_biometric_access, which is the entry that ActivityAction's
 * default branch removes.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import app.lock.PinPromptAction;
import app.handlers.TaggedCallback;
import app.util.AppUtils;
import kotlin.jvm.functions.Function0;

import com.rocla.notas.R;

import kotlin.Unit;

public final class BiometricUnlockAction implements Function0 {
    public final int kind;
    public final BaseNoteActivity activity;
    public final String alias;

    public BiometricUnlockAction(BaseNoteActivity activity, String alias, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.alias = alias;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String alias = this.alias;
        BaseNoteActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // Kind 1 is the next step, run only after the user is verified.
                    BiometricUnlockAction onUnlocked = new BiometricUnlockAction(activity, alias, 1);
                    TaggedCallback onCancel = new TaggedCallback(4);
                    PinPromptAction pinPrompt = new PinPromptAction(activity, onCancel, alias, onUnlocked);
                    if (AppUtils.isBiometricEnabled(activity, alias)) {
                        String title = activity.getString(R.string.biometric_unlock);
                        AppUtils.authenticate(activity, title, onUnlocked, pinPrompt);
                    } else {
                        pinPrompt.invoke();
                    }
                    return unit;
                }
            case 1:
                // Toggles biometric access for this note
                if (AppUtils.isBiometricEnabled(activity, alias)) {
                    AppUtils.removeBiometricKey(activity, alias);
                } else {
                    String title = activity.getString(R.string.biometric_unlock);
                    // Enabling biometrics requires a successful biometric check first.
                    // TaggedCallback kind 3 is passed as authenticate's other outcome.
                    AppUtils.authenticate(activity, title, new BiometricUnlockAction(activity, alias, 2), new TaggedCallback(3));
                }
                return unit;
            default:
                {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE).edit();
                    // apply() writes asynchronously, but the in-memory preferences already hold
                    // true when it returns.
                    editor.putBoolean("bio:".concat(alias), true);
                    editor.apply();
                    return unit;
                }
        }
    }
}
