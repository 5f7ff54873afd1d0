// Stand-in for androidx.biometric.BiometricFragment: shows the platform biometric prompt and reports to the view model's callback.
package androidx.biometric;

import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public class BiometricFragment extends Fragment {

    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public BiometricViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = (BiometricViewModel) new ViewModelProvider(requireActivity().getViewModelStore(), requireActivity().getDefaultViewModelProviderFactory()).get(BiometricViewModel.class);
    }

    /**
     * Only below API 29 when the device credential is allowed.
     * The prompt info here is biometric with a negative button and never allows it.
     */
    public boolean isManagingDeviceCredentialButton() {
        return false;
    }

    public void launchConfirmCredentialActivity() {
        KeyguardManager keyguard = requireContext().getSystemService(KeyguardManager.class);
        Intent intent = keyguard.createConfirmDeviceCredentialIntent(mViewModel.mPromptInfo.title, null);
        requireActivity().startActivityForResult(intent, 1);
    }

    public void showPromptForAuthentication() {
        BiometricViewModel model = mViewModel;
        CharSequence negativeText = model.mNegativeButtonTextOverride != null ? model.mNegativeButtonTextOverride : model.mPromptInfo.negativeText;
        // Only the title and negative button reach the platform prompt here, whereas the real
        // fragment also passes the subtitle, description and other prompt options.
        BiometricPrompt prompt = new BiometricPrompt.Builder(requireContext())
                .setTitle(model.mPromptInfo.title)
                .setNegativeButton(negativeText, model.mClientExecutor, (dialog, which) -> model.mClientCallback.onAuthenticationError(negativeText))
                .build();
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                model.mClientCallback.onAuthenticationSucceeded(new androidx.biometric.BiometricPrompt.AuthenticationResult());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                model.mClientCallback.onAuthenticationError(errString);
            }
        };
        // Nothing keeps this signal, so the prompt cannot be cancelled from here, whereas the real
        // fragment takes it from the view model's cancellation signal provider.
        CancellationSignal cancellation = new CancellationSignal();
        if (model.mCryptoObject != null) {
            prompt.authenticate((BiometricPrompt.CryptoObject) model.mCryptoObject, cancellation, model.mClientExecutor, callback);
        } else {
            prompt.authenticate(cancellation, model.mClientExecutor, callback);
        }
    }

    // Stand-in for BiometricFragment.ShowPromptForAuthenticationRunnable.
    public static class ShowPromptForAuthenticationRunnable implements Runnable {

        private final BiometricFragment fragment;

        public ShowPromptForAuthenticationRunnable(BiometricFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.showPromptForAuthentication();
        }
    }
}
