// Stand-in for androidx.biometric.BiometricFragment (called q_2): shows the platform biometric prompt and reports to the view model's callback.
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

public class q_2 extends Fragment {

    public final Handler b0 = new Handler(Looper.getMainLooper());
    public x_2 c0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c0 = (x_2) new ViewModelProvider(requireActivity().getViewModelStore(), requireActivity().getDefaultViewModelProviderFactory()).get(x_2.class);
    }

    /**
     * isManagingDeviceCredentialButton: only below API 29 when the device credential is allowed.
     * The prompt info here is biometric with a negative button and never allows it.
     */
    public boolean Y() {
        return false;
    }

    /** launchConfirmCredentialActivity */
    public void a0() {
        KeyguardManager keyguard = requireContext().getSystemService(KeyguardManager.class);
        Intent intent = keyguard.createConfirmDeviceCredentialIntent(c0.f.title, null);
        requireActivity().startActivityForResult(intent, 1);
    }

    /** showPromptForAuthentication */
    public void f0() {
        x_2 model = c0;
        CharSequence negativeText = model.k != null ? model.k : model.f.negativeText;
        BiometricPrompt prompt = new BiometricPrompt.Builder(requireContext())
                .setTitle(model.f.title)
                .setNegativeButton(negativeText, model.d, (dialog, which) -> model.e.onAuthenticationError(negativeText))
                .build();
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                model.e.onAuthenticationSucceeded(new t_2());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                model.e.onAuthenticationError(errString);
            }
        };
        CancellationSignal cancellation = new CancellationSignal();
        if (model.g != null) {
            prompt.authenticate((BiometricPrompt.CryptoObject) model.g, cancellation, model.d, callback);
        } else {
            prompt.authenticate(cancellation, model.d, callback);
        }
    }
}
