package app.lock;

import androidx.biometric.t_2;

import app.util.AppUtils;

import app.functions.Callback;

import app.refs.PasswordHolder;

// Runs at most one of its two callbacks, whichever event comes first.
public final class OneShotCallbacks extends AppUtils {

    public final PasswordHolder state;

    public final Callback onSuccess;

    public final Callback onFailure;

    /**
     * Both overrides share the PasswordHolder flag, so whichever of setSubtitle or setCallback
     * runs first wins and every later call does nothing.
     */
    public OneShotCallbacks(PasswordHolder state, Callback onSuccess, Callback onFailure) {
        super(0);
        this.state = state;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        charSequence.getClass();
        if (this.state.e) {
            return;
        }
        // The flag is set before invoking, so a re-entrant call from inside the callback is
        // ignored.
        this.state.e = true;
        this.onFailure.invoke();
    }

    @Override
    public final void setCallback(t_2 result) {
        result.getClass();
        if (this.state.e) {
            return;
        }
        this.state.e = true;
        this.onSuccess.invoke();
    }
}
