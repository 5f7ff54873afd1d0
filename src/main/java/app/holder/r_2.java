package app.holder;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

/** Asks the platform whether the device can authenticate the user right now. */
public final class r_2 {

    private final Context context;

    private r_2(Context context) {
        this.context = context;
    }

    public static r_2 k(Context context) {
        return new r_2(context);
    }

    /**
     * authenticators as in BiometricManager.Authenticators (15 strong biometrics, 255 weak);
     * returns 0 (BIOMETRIC_SUCCESS) when they can be used, otherwise the platform's error code.
     */
    public int h(int authenticators) {
        return context.getSystemService(BiometricManager.class).canAuthenticate(authenticators);
    }
}
