// Stand-in for androidx.biometric.BiometricManager (called app.holder.r_2): strong biometrics can be used only while a test has enrolled a fingerprint.
package app.holder;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public final class r_2 {

    private final Context context;

    private r_2(Context context) {
        this.context = context;
    }

    public static r_2 k(Context context) {
        return new r_2(context);
    }

    /**
     * authenticators as in BiometricManager.Authenticators (15 strong biometrics); returns 0
     * (BIOMETRIC_SUCCESS) when they can be used, else 11 (BIOMETRIC_ERROR_NONE_ENROLLED).
     */
    public int h(int authenticators) {
        FingerprintManager fingerprints = context.getSystemService(FingerprintManager.class);
        return fingerprints != null && fingerprints.hasEnrolledFingerprints() ? 0 : 11;
    }
}
