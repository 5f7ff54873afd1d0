// Stand-in for androidx.biometric.BiometricViewModel (called x_2): what one authentication needs, shared by the activity and its BiometricFragment.
package androidx.biometric;

import java.util.concurrent.Executor;

import app.util.AppUtils;

public class x_2 {

    /** Executor the callbacks run on. */
    public Executor d;
    /** Client callback: onAuthenticationSucceeded on success, onAuthenticationError on error. */
    public AppUtils e;
    /** Prompt info. */
    public app.holder.PromptInfo f;
    /** Crypto object, an android.hardware.biometrics.BiometricPrompt.CryptoObject or null. */
    public Object g;
    /** Negative button text that replaces the prompt info's own. */
    public CharSequence k;
    /** Waiting for a result from the device credential screen. */
    public boolean n;
    /** The prompt is shown after a short delay. */
    public boolean p;
}
