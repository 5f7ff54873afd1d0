package app.lock;

import androidx.biometric.BiometricPrompt;

import app.util.AppUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref.BooleanRef;

// Runs at most one of its two callbacks, whichever event comes first.
public final class OneShotCallbacks extends AppUtils {

    public final BooleanRef state;

    public final Function0 onSuccess;

    public final Function0 onFailure;

    /**
     * Both overrides share the BooleanRef flag, so whichever of onAuthenticationError or onAuthenticationSucceeded
     * runs first wins and every later call does nothing.
     */
    public OneShotCallbacks(BooleanRef state, Function0 onSuccess, Function0 onFailure) {
        super(0);
        this.state = state;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onAuthenticationError(CharSequence charSequence) {
        charSequence.getClass();
        if (this.state.element) {
            return;
        }
        // The flag is set before invoking, so a re-entrant call from inside the callback is
        // ignored.
        this.state.element = true;
        this.onFailure.invoke();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        result.getClass();
        if (this.state.element) {
            return;
        }
        this.state.element = true;
        this.onSuccess.invoke();
    }
}
