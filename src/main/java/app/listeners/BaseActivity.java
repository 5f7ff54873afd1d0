/*
 * Wraps the incoming context in the chosen language before attaching it. Then, when ThemeHelper
 * supplies a night-mode configuration, it applies that as an override.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Configuration;

import app.theme.ThemeHelper;

/**
 * Base of the app's activities: each one is shown in the chosen language ("uiLanguage") and the
 * night mode ThemeHelper holds.
 */
public abstract class BaseActivity extends androidx.fragment.app.FragmentActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // This has to happen before super.attachBaseContext, since the attached context is fixed
        // once set.
        base = com.bumptech.glide.RoomUtils.withChosenLanguage(base);
        super.attachBaseContext(base);
        // Null means no override, which leaves the configuration of the wrapped base.
        Configuration override = ThemeHelper.nightModeOverride(base);
        if (override != null) {
            // The override is applied to the base's package resources, so it carries the language.
            override.setLocales(base.getResources().getConfiguration().getLocales());
            applyOverrideConfiguration(override);
        }
    }
}
