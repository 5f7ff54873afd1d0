package app.backup;

import android.preference.PreferenceManager;
import android.view.View;

import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import app.callbacks.OptionDialogListener;
import app.databinding.SettingsBinding;
import app.drive.DriveSyncState;

/**
 * When backup is enabled and needs no authorization, this shows the backup options. Otherwise it
 * asks for the backup password to start Drive authorization.
 */
public final class BackupClickListener implements View.OnClickListener {

    public final Settings settings;
    public final SettingsBinding preferenceHolder;
    public final boolean enabled;

    public BackupClickListener(boolean enabled, Settings settings, SettingsBinding preferenceHolder) {
        this.enabled = enabled;
        this.settings = settings;
        this.preferenceHolder = preferenceHolder;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = this.enabled;
        Settings phantomSettings = settings;
        // If backup is off or authorization is needed, mode 1 of DriveAuthCallback stores the
        // entered password and requests Drive access.
        if (enabled && !DriveSyncState.needsAuthorization(phantomSettings.Q())) {
            n4.b_2 dialog = new n4.b_2(phantomSettings.Q());
            dialog.m(R.string.google_drive_backup);
            
            String label1 = phantomSettings.o(R.string.notas_backup_manual_images);
            String label2 = phantomSettings.o(R.string.notas_backup_manual_no_images);
            String label3 = phantomSettings.o(R.string.notas_auto_images);
            // Shows a check mark when "notas_auto_include_images_v1" is true and a dash otherwise.
            // A missing key counts as false.
            String autoBackup = PreferenceManager.getDefaultSharedPreferences(phantomSettings.Q()).getBoolean("notas_auto_include_images_v1", false) ? "\u2713" : "\u2014";
            String label4 = phantomSettings.o(R.string.google_drive_restore);
            String label5 = phantomSettings.o(R.string.google_drive_disconnect);
            // The listener gets only the settings and binding, not these labels, so it can tell
            // the choices apart only by position. Keep this order in step with it.
            String[] actions = new String[]{
                    label1,
                    label2,
                    label3 + ": " + autoBackup,
                    label4,
                    label5
            };

            dialog.h((CharSequence[]) actions, new OptionDialogListener(8, phantomSettings, preferenceHolder));
            dialog.f();
        } else {
            phantomSettings.showPasswordDialog(true, new DriveAuthCallback(phantomSettings, 1));
        }
    }
}
