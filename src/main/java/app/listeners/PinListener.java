/*
 * Confirms a chosen PIN. Only an exact match calls onConfirmed, and the Boolean returned tells the
 * dialog whether to accept.
 */
package app.listeners;

import kotlin.jvm.functions.Function1;

/**
 * Checks the PIN typed in the confirmation dialog against the one chosen first. A match hands
 * the PIN to onConfirmed and accepts it; a mismatch is refused, so the dialog asks again.
 */
public final class PinListener implements Function1 {
    public final String pin;
    public final Function1 onConfirmed;
    public final androidx.activity.ComponentActivity activity;
    public final int kind;

    public PinListener(String pin, Function1 onConfirmed, androidx.activity.ComponentActivity activity, int kind) {
        this.pin = pin;
        this.onConfirmed = onConfirmed;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // equals is case- and length-exact; a null or non-String value never matches.
        if (!pin.equals(value)) {
            return Boolean.FALSE;
        }
        // The first PIN is passed on, which equals the typed one at this point.
        onConfirmed.invoke(pin);
        return Boolean.TRUE;
    }
}
