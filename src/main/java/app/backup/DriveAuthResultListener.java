/*
 * Reacts to Google Drive authorization from Settings: a successful result Intent is parsed with
 * AuthorizationClient and, given a token, Settings.onDriveAuthorized continues the setup.
 * Cancelled results, missing tokens, parsing exceptions and failed authorization tasks all share
 * one cleanup, which requires the Settings fragment to still have a context.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;
import kotlin.jvm.internal.Intrinsics;


/**
 * Handles both the authorization activity result and a failed authorization task. Every failure
 * path clears the "notas_backup_vault" preferences and shows the same toast, so no partial
 * authorization state is kept.
 */
public final class DriveAuthResultListener implements androidx.activity.result.ActivityResultCallback, OnFailureListener {

    /**
     * Every path reads its context through requireContext, which throws if the fragment is
     * detached.
     */
    public final Settings settings;

    public DriveAuthResultListener(Settings settings) {
        this.settings = settings;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        Settings settings = this.settings;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        // -1 is Activity.RESULT_OK; any other result code, including a cancel, counts as failure.
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
            Toast.makeText(settings.requireContext(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            Intrinsics.checkNotNull(settings.requireContext());
            // The token checked is the result's access token, read from the returned Intent; a
            // parse failure jumps to the catch below.
            String refreshToken = AuthorizationClient.getAuthorizationResultFromIntent(activityResult.getData()).getAccessToken();
            // A null or empty refresh token is treated like a failed result, so onDriveAuthorized
            // only runs with a non-empty token.
            if (refreshToken == null || refreshToken.length() == 0) {
                settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                Toast.makeText(settings.requireContext(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();
            } else {
                // The token itself is not passed on or stored here.
                settings.onDriveAuthorized();
            }
        } catch (Exception ignored) {
            settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
            Toast.makeText(settings.requireContext(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override // OnFailureListener
    public void onFailure(Exception exception) {
        // A task failure carries no result to parse, so only the cleanup runs; the exception is
        // not logged or inspected.
        Settings settings = this.settings;
        settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
        Toast.makeText(settings.requireContext(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();
    }
}
