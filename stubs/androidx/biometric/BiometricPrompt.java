// Stand-in for androidx.biometric.BiometricPrompt: only its AuthenticationResult is used.
package androidx.biometric;

/**
 * The real AuthenticationResult carries a crypto object and authentication type; this one is
 * empty.
 */
public class BiometricPrompt {

    // Stand-in for BiometricPrompt.AuthenticationResult.
    public static class AuthenticationResult {
    }
}
