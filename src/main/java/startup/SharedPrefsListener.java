// The app's start-up preference listener (startup.SharedPrefsListener): a change to a setting a Drive backup carries marks Drive changed.
package startup;

import android.app.Application;
import android.content.SharedPreferences;

import app.drive.DriveSyncState;

/**
 * SharedPreferences holds its listeners weakly, so this one has to be kept by a strong reference
 * to keep receiving changes.
 */
public final class SharedPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Application application;

    public SharedPrefsListener(Application application) {
        this.application = application;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Keys outside DriveSyncState.syncPreferenceKeys are ignored, so ordinary settings changes
        // neither mark Drive changed nor request an upload.
        if (DriveSyncState.syncPreferenceKeys.contains(key)) {
            AppCallback.stateChanged(application);
        }
    }
}
