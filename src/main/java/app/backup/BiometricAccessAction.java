/*
 * A no-argument Kotlin callback whose mode, fixed at construction, picks one of four security
 * actions on the Settings screen. Mode 0 refreshes the Drive row. Mode 1 removes the app PIN with
 * its biometric flag. Mode 2 toggles biometric unlock, and any other mode saves the biometric
 * flag. To turn biometrics on, mode 2 creates a new instance in mode 3 as the success callback of
 * the biometric prompt, so that path takes two passes through this class. Every mode returns Unit.
 */
package app.backup;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvera.soltadex.fragments.Settings;
import com.welvera.soltadex.widget.WidgetProvider;
import com.rocla.notas.R;

import app.databinding.SettingsBinding;
import app.handlers.TaggedCallback;
import app.lock.PinStore;
import app.util.AppUtils;
import app.widget.WidgetUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BiometricAccessAction implements Function0 {

    public final Settings settings;
    public final SettingsBinding preferenceHolder;
    public final int mode;

    public BiometricAccessAction(Settings settings, SettingsBinding preferenceHolder, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.preferenceHolder = preferenceHolder;
    }

    @Override
    public final Object invoke() {
        // Any mode other than 0, 1 or 2 lands in default, which is the step the biometric prompt
        // runs on success (mode 3, created below).
        switch (mode) {
            case 0:
                settings.updateDriveRow(preferenceHolder);
                break;

            case 1: {
                Settings settings = this.settings;
                SettingsBinding binding = preferenceHolder;
                String id = "pin:app";
                boolean wasUnlocked = PinStore.unlocked;
                Context context = settings.requireContext();
                // The PIN and its biometric flag are cleared together, so no biometric flag is
                // left for a PIN that no longer exists. The flag key is "bio:" plus the id, the
                // same key the default branch writes.
                PinStore.removePin(context, id);
                SharedPreferences.Editor editor = context.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE).edit();
                editor.remove("bio:".concat(id));
                editor.apply();
                // With the PIN gone, the session is marked unlocked. Widgets are then refreshed
                // with an empty id array and the security rows are redrawn.
                PinStore.unlocked = true;
                int requestCode = WidgetProvider.requestCode;
                Application application = settings.requireActivity().getApplication();
                WidgetUpdater.updateWidgets(application, new long[0]);
                Settings.updateSecurityItems(settings, binding);
                break;
            }

            case 2: {
                Settings settings = this.settings;
                SettingsBinding binding = preferenceHolder;
                String id = "pin:app";
                // Works as a toggle. If biometrics is on for the app PIN, it is switched off at
                // once with no prompt. Turning it on first requires passing a biometric prompt.
                if (AppUtils.isBiometricEnabled(settings.requireContext(), id)) {
                    AppUtils.removeBiometricKey(settings.requireContext(), id);
                    Settings.updateSecurityItems(settings, binding);
                } else {
                    androidx.fragment.app.FragmentActivity activity = settings.requireActivity();
                    String prompt = settings.getString(R.string.biometric_unlock);
                    // On success the prompt runs a mode-3 instance, which reaches the default
                    // branch and saves the flag. Failure goes to the TaggedCallback.
                    AppUtils.authenticate(activity, prompt, new BiometricAccessAction(settings, binding, 3), new TaggedCallback(4));
                }
                break;
            }

            default: {
                Settings settings = this.settings;
                SettingsBinding binding = preferenceHolder;
                String id = "pin:app";
                SharedPreferences.Editor editor = settings.requireContext().getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE).edit();
                // apply() writes to disk asynchronously, but the in-memory preferences already
                // hold the new value, so the row refresh just below sees the flag as set.
                editor.putBoolean("bio:".concat(id), true);
                editor.apply();

                Settings.updateSecurityItems(settings, binding);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
