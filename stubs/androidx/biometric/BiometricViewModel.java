// Stand-in for androidx.biometric.BiometricViewModel: what one authentication needs, shared by the activity and its BiometricFragment.
package androidx.biometric;

import java.util.concurrent.Executor;

import app.util.AppUtils;

/**
 * A plain class with public fields here; the real one extends ViewModel.
 */
public class BiometricViewModel {

    /** Executor the callbacks run on. */
    public Executor mClientExecutor;
    /** Client callback: onAuthenticationSucceeded on success, onAuthenticationError on error. */
    public AppUtils mClientCallback;
    /** Prompt info. */
    public app.holder.PromptInfo mPromptInfo;
    /** Crypto object, an android.hardware.biometrics.BiometricPrompt.CryptoObject or null. */
    public Object mCryptoObject;
    /** Negative button text that replaces the prompt info's own. */
    public CharSequence mNegativeButtonTextOverride;
    /** Waiting for a result from the device credential screen. */
    public boolean mIsAwaitingResult;
    /** The prompt is shown after a short delay. */
    public boolean mIsDelayingPrompt;
}
