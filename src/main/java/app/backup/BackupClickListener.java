/*
 * Handles a tap on the backup row. When enabled is set and Drive needs no new authorization, it
 * shows a list dialog of five backup actions, and taps on those items go to a TaggedClickListener.
 * Otherwise it asks for a password through Settings and passes the result to a DriveAuthCallback
 * in mode 1, which starts Drive authorization.
 */
package app.backup;

import android.preference.PreferenceManager;
import android.view.View;

import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import app.listeners.TaggedClickListener;
import app.databinding.SettingsBinding;
import app.drive.DriveSyncState;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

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
        Settings settings = this.settings;
        // Both conditions must hold for the action list to appear. A disabled row or a Drive
        // authorization that is still needed falls through to the password prompt.
        if (enabled && !DriveSyncState.needsAuthorization(settings.requireContext())) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(settings.requireContext());
            dialog.setTitle(R.string.google_drive_backup);
            
            String manualWithImages = settings.getString(R.string.notas_backup_manual_images);
            String manualWithoutImages = settings.getString(R.string.notas_backup_manual_no_images);
            String autoImages = settings.getString(R.string.notas_auto_images);
            // The auto-images entry shows its current state inline: a check mark when the stored
            // flag is true, and a dash when it is false or was never written, since the default
            // passed here is false.
            String autoImagesMark = PreferenceManager.getDefaultSharedPreferences(settings.requireContext()).getBoolean("notas_auto_include_images_v1", false) ? "\u2713" : "\u2014";
            String restore = settings.getString(R.string.google_drive_restore);
            String disconnect = settings.getString(R.string.google_drive_disconnect);
            // The order of this array fixes the item index the dialog reports on a tap, and the
            // listener receives only that index. Inserting or reordering entries shifts every
            // index after it.
            String[] actions = new String[]{
                    manualWithImages,
                    manualWithoutImages,
                    autoImages + ": " + autoImagesMark,
                    restore,
                    disconnect
            };

            dialog.setItems(actions, new TaggedClickListener(8, settings, preferenceHolder));
            dialog.show();
        } else {
            settings.showPasswordDialog(true, new DriveAuthCallback(settings, 1));
        }
    }
}
