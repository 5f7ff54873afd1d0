package app.lock;

import androidx.biometric.t_2;

import app.util.AppUtils;

import app.functions.Callback;

import kotlin.jvm.internal.Ref.BooleanRef;

// Runs at most one of its two callbacks, whichever event comes first.
public final class OneShotCallbacks extends AppUtils {

    public final BooleanRef state;

    public final Callback onSuccess;

    public final Callback onFailure;

    /**
     * Both overrides share the BooleanRef flag, so whichever of onAuthenticationError or onAuthenticationSucceeded
     * runs first wins and every later call does nothing.
     */
    public OneShotCallbacks(BooleanRef state, Callback onSuccess, Callback onFailure) {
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
    public final void onAuthenticationSucceeded(t_2 result) {
        result.getClass();
        if (this.state.element) {
            return;
        }
        this.state.element = true;
        this.onSuccess.invoke();
    }
}
