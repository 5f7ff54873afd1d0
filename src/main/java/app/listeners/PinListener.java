package app.listeners;

/**
 * Checks the PIN typed in the confirmation dialog against the one chosen first. A match hands
 * the PIN to onConfirmed and accepts it; a mismatch is refused, so the dialog asks again.
 */
public final class PinListener implements n6.l_2 {
    public final String pin;
    public final n6.l_2 onConfirmed;
    public final androidx.activity.ComponentActivity activity;
    public final int kind;

    public PinListener(String pin, n6.l_2 onConfirmed, androidx.activity.ComponentActivity activity, int kind) {
        this.pin = pin;
        this.onConfirmed = onConfirmed;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object h(Object value) {
        if (!pin.equals(value)) {
            return Boolean.FALSE;
        }
        onConfirmed.h(pin);
        return Boolean.TRUE;
    }
}
