// Stand-in for androidx.biometric.BiometricManager: strong biometrics can be used only while a test has enrolled a fingerprint.
package androidx.biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public final class BiometricManager {

    private final Context context;

    private BiometricManager(Context context) {
        this.context = context;
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager(context);
    }

    /**
     * authenticators as in BiometricManager.Authenticators (15 strong biometrics); returns 0
     * (BIOMETRIC_SUCCESS) when they can be used, else 11 (BIOMETRIC_ERROR_NONE_ENROLLED).
     */
    public int canAuthenticate(int authenticators) {
        // The authenticators argument is ignored here, while the real manager checks what each
        // requested authenticator needs.
        FingerprintManager fingerprints = context.getSystemService(FingerprintManager.class);
        return fingerprints != null && fingerprints.hasEnrolledFingerprints() ? 0 : 11;
    }
}
