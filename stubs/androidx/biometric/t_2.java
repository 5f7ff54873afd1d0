// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationResult (called t_2).
package androidx.biometric;

public class t_2 {
}
