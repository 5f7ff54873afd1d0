/*
 * A one-argument Kotlin callback that applies a value chosen on the Settings screen, with mode
 * choosing the target. Modes 0, 1 and 2 and the default pass the string to updateListLabelSetting,
 * along with the text size, theme, date format or list order row and its ChoicePreference. Mode 3
 * stores the string as the app PIN, marks the session unlocked, refreshes widgets and redraws the
 * security rows. Every mode returns Unit.
 */
package app.backup;

import android.app.Application;

import com.welvera.soltadex.fragments.Settings;
import com.welvera.soltadex.widget.WidgetProvider;

import app.databinding.SettingsBinding;
import app.lock.PinStore;
import app.preferences.ChoicePreference;
import app.widget.WidgetUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PinSettingCallback implements Function1 {

    public final SettingsBinding preferenceHolder;
    public final Settings settings;
    public final int mode;

    public PinSettingCallback(Settings settings, SettingsBinding preferenceHolder, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.preferenceHolder = preferenceHolder;
    }

    @Override
    public final Object invoke(Object value) {
        Settings settings = this.settings;
        switch (mode) {
            case 0:
                settings.updateListLabelSetting(preferenceHolder.textSizeRow, ChoicePreference.textSize, (String) value);
                break;
            case 1:
                settings.updateListLabelSetting(preferenceHolder.themeRow, ChoicePreference.theme, (String) value);
                break;
            case 2:
                settings.updateListLabelSetting(preferenceHolder.dateFormatRow, ChoicePreference.dateFormat, (String) value);
                break;
            case 3:
                String pin = (String) value;
                boolean wasUnlocked = PinStore.unlocked;
                // The PIN is stored under the same "pin:app" id that BiometricAccessAction
                // removes, so setting and removing act on one entry.
                PinStore.storePin(settings.requireContext(), "pin:app", pin);
                // After the PIN is set, the current session counts as unlocked. Widgets are
                // refreshed with an empty id array and the security rows are redrawn.
                PinStore.unlocked = true;
                int requestCode = WidgetProvider.requestCode;
                Application application = settings.requireActivity().getApplication();
                WidgetUpdater.updateWidgets(application, new long[0]);
                Settings.updateSecurityItems(settings, preferenceHolder);
                break;
            default:
                // Any mode above 3 updates the list order row using the view preference.
                settings.updateListLabelSetting(preferenceHolder.listOrderRow, ChoicePreference.view, (String) value);
                break;
        }
        return Unit.INSTANCE;
    }

}
