package app.settings;

import android.view.View;

import app.databinding.SettingsBinding;

/**
 * SettingsBinding under the name the security rows' click listener uses.
 */
public class SettingsCallback extends SettingsBinding {
    protected SettingsCallback(View root) {
        super(root);
    }
}
