/*
 * Keeps one process-wide night mode and turns it into a Configuration override for an activity's
 * base context; setNightMode only stores the value, and nightModeOverride reads it when called.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The app-wide night mode, as AppCompatDelegate keeps it: -1 follows the system, 1 is always
 * light and 2 always dark. Activities apply it to their configuration when they are created, so a
 * change shows from the next (re)created activity on.
 */
public final class ThemeHelper {
    /**
     * volatile, so a write from any thread is visible to later readers without locking.
     */
    private static volatile int nightMode = -1;

    private ThemeHelper() {
    }

    public static void setNightMode(int mode) {
        nightMode = mode;
    }

    /**
     * The configuration override that gives base the current mode's night bits, or null when it
     * already has them.
     */
    public static Configuration nightModeOverride(Context base) {
        int night;
        if (nightMode == 2) {
            night = Configuration.UI_MODE_NIGHT_YES;
        } else if (nightMode == 1) {
            night = Configuration.UI_MODE_NIGHT_NO;
        } else {
            // Any value other than 1 or 2, not just -1, takes the night bits of the system
            // configuration.
            night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
        int uiMode = base.getResources().getConfiguration().uiMode;
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return null;
        }
        Configuration override = new Configuration();
        // Keeps every non-night uiMode bit; e.g. uiMode 0x11 (normal type, night no) with mode 2
        // gives (0x11 & ~0x30) | 0x20 = 0x21.
        override.uiMode = (uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        return override;
    }
}
