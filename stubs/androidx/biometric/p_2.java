// Stand-in for androidx.biometric.BiometricFragment.ShowPromptForAuthenticationRunnable (called p_2).
package androidx.biometric;

public class p_2 implements Runnable {

    private final q_2 fragment;

    public p_2(q_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.f0();
    }
}
