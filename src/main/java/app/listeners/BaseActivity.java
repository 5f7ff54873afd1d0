package app.listeners;

import android.content.Context;
import android.content.res.Configuration;

import app.theme.ThemeHelper;

/**
 * Base of the app's activities: each one is shown in the night mode ThemeHelper holds.
 */
public abstract class BaseActivity extends androidx.fragment.app.x_2 {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Configuration override = ThemeHelper.nightModeOverride(base);
        if (override != null) {
            applyOverrideConfiguration(override);
        }
    }
}
