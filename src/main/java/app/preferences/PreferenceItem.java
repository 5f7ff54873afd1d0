package app.preferences;

import android.view.View;

import app.settings.SettingsCallback;

/**
 * SettingsBinding under the name the Settings screen's dialog listeners use.
 */
public class PreferenceItem extends SettingsCallback {
    protected PreferenceItem(View root) {
        super(root);
    }
}
