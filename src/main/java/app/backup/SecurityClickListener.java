/*
 * Handles clicks on the security options of the settings screen. For the two PIN-protected actions
 * it checks for a stored PIN and then verifies the user, trying biometrics first when they are
 * enabled and falling back to a PIN prompt. On success a BiometricAccessAction runs with a code
 * that differs per action. The remaining action reads the stored relock delay and shows a
 * single-choice dialog, where a DialogClickListener applies the choice. Every branch reads the PIN
 * state at click time, so a PIN created or removed in the meantime is taken into account.
 */
package app.backup;

import android.view.View;

import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import app.handlers.TaggedCallback;
import app.listeners.DialogClickListener;
import app.lock.PinPromptAction;
import app.lock.PinSecurity;
import app.lock.PinStore;
import app.databinding.SettingsBinding;
import app.util.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The action picks the behaviour: 0 and 1 run PIN-protected settings callbacks, and any other
 * value opens the relock delay picker.
 */
public final class SecurityClickListener implements View.OnClickListener {

    /**
     * 0 and 1 choose the protected callback code, and any other value opens the delay picker.
     */
    public final int action;
    /**
     * Supplies the context and the activity for the checks and dialogs. It must be attached when
     * clicked, because requireContext and requireActivity are used.
     */
    public final Settings settings;
    /**
     * Passed on to the callbacks so that they can update the settings views.
     */
    public final SettingsBinding binding;

    public SecurityClickListener(Settings settings, SettingsBinding binding, int action) {
        this.action = action;
        this.settings = settings;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Settings settings = this.settings;
        SettingsBinding binding = this.binding;
        switch (this.action) {
            // With a PIN set, the user must pass verification before the callback runs with code
            // 1. Without a PIN, the user is asked to create one instead.
            case 0:
                if (PinStore.hasPin(settings.requireContext())) {
                    androidx.fragment.app.FragmentActivity activity = settings.requireActivity();
                    // The same success action is given to the biometric check and to the PIN
                    // prompt, so both ways of verifying lead to code 1.
                    BiometricAccessAction success = new BiometricAccessAction(settings, binding, 1);
                    TaggedCallback exitAction = new TaggedCallback(4);
                    // The prompt and the biometric check are given the same key, so both act on
                    // the same PIN.
                    PinPromptAction fallback = new PinPromptAction(activity, exitAction, "pin:app", success);
                    // The PIN prompt is passed as the biometric fallback, so a failed or skipped
                    // biometric check still ends in a PIN check.
                    if (AppUtils.isBiometricEnabled(activity, "pin:app")) {
                        AppUtils.authenticate(activity, activity.getString(R.string.biometric_unlock), success, fallback);
                    } else {
                        fallback.invoke();
                    }
                } else {
                    // After a PIN is created, the callback runs with code 3, not with the code 1
                    // of the verified path.
                    PinSecurity.promptCreatePin(settings.requireActivity(), new PinSettingCallback(settings, binding, 3));
                }
                break;
            // Unlike action 0, this does nothing when no PIN exists.
            case 1:
                if (PinStore.hasPin(settings.requireContext())) {
                    androidx.fragment.app.FragmentActivity activity = settings.requireActivity();
                    // Code 2 tells this callback apart from the one action 0 sets up.
                    BiometricAccessAction success = new BiometricAccessAction(settings, binding, 2);
                    TaggedCallback exitAction = new TaggedCallback(4);
                    PinPromptAction fallback = new PinPromptAction(activity, exitAction, "pin:app", success);
                    if (AppUtils.isBiometricEnabled(activity, "pin:app")) {
                        AppUtils.authenticate(activity, activity.getString(R.string.biometric_unlock), success, fallback);
                    } else {
                        fallback.invoke();
                    }
                }
                break;
            default:
                // The delay picker is only shown while a PIN exists.
                if (PinStore.hasPin(settings.requireContext())) {
                    // delayOptions and delayLabels must keep the same length and order. The index
                    // chosen in the dialog is mapped back to seconds through delayOptions.
                    int[] delayOptions = {5, 10, 30, 60, 300};
                    String[] delayLabels = {
                            settings.getString(R.string.lock_delay_5),
                            settings.getString(R.string.lock_delay_10),
                            settings.getString(R.string.lock_delay_30),
                            settings.getString(R.string.lock_delay_60),
                            settings.getString(R.string.lock_delay_300)
                    };
                    // The stored delay in seconds, compared against delayOptions to preselect an
                    // item.
                    int currentSeconds = PinStore.getRelockSeconds(settings.requireContext());
                    // -1 leaves no item checked when the stored value is not one of the options,
                    // for example 45.
                    int selectedIndex = -1;
                    // The first match wins. For example, a stored 30 gives index 2, so "30" opens
                    // checked.
                    for (int ix = 0; ix < delayOptions.length; ix++) {
                        if (currentSeconds == delayOptions[ix]) {
                            selectedIndex = ix;
                            break;
                        }
                    }

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settings.requireContext());
                    builder.setTitle(R.string.lock_delay_title);
                    // The listener gets the array of seconds and the binding, so a tap can store
                    // the seconds that match the label and refresh the screen.
                    builder.setSingleChoiceItems(delayLabels, selectedIndex, new DialogClickListener(settings, delayOptions, binding, 5));
                    // A null listener means Cancel only closes the dialog and leaves the stored
                    // delay as it was.
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
                break;
        }
    }
}
