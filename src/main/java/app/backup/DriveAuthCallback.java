package app.backup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;
import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import java.util.Arrays;
import java.util.List;

import app.util2.AppUtils;
import app.support.CallbackAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * mode 0 runs the cleanup task, mode 1 stores the backup password and asks for Drive access, and
 * any other mode handles the answer to that request.
 */
public final class DriveAuthCallback implements Function1 {

    public final Settings settings;
    public final int mode;

    public DriveAuthCallback(Settings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object input) {
        Settings settings = this.settings;
        switch (mode) {
            case 0:
                Long changeTime = (Long) input;
                // The Long passed in is not read here; only the cleanup task is run, when there is
                // one.
                BiometricAccessAction finalCleanupTask = settings.cleanupTask;
                if (finalCleanupTask != null) {
                    finalCleanupTask.invoke();
                }
                return Unit.INSTANCE;

            case 1:
                char[] password = (char[]) input;
                try {
                    // The password is stored before access is requested. Any exception in this
                    // block clears the vault and shows a toast, and the finally block always wipes
                    // the char array.
                    AppUtils.encryptBackupPassword(settings.Q(), password);

                    // Only the drive.file scope is requested.
                    List scopes = com.bumptech.glide.RoomUtils.singletonList(new Scope("https://www.googleapis.com/auth/drive.file", 1));
                    n3.q_2.a("requestedScopes cannot be null or empty", !scopes.isEmpty());
                    AuthorizationRequest request = new AuthorizationRequest(scopes, null, false, false, null, null, null, false, null, false, 0);

                    c4.l_2 authorizationTask = AppUtils.getAuthorizationClient(settings.Q()).c(request);
                    // The authorization result comes back to a new instance in mode 2, the default
                    // branch below.
                    DriveAuthCallback successCallback = new DriveAuthCallback(settings, 2);
                    CallbackAdapter listener = new CallbackAdapter(24, successCallback);
                    authorizationTask.getClass();

                    com.bumptech.glide.manager.r_2 listenerQueue = authorizationTask.b;
                    c4.k_2 dispatchAccessor = c4.f_2.a;
                    c4.h_2 successDispatcher = new c4.h_2(dispatchAccessor, listener);
                    listenerQueue.g(successDispatcher);
                    authorizationTask.e();

                    DriveAuthResultListener failureCallback = new DriveAuthResultListener(settings);
                    c4.h_2 failDispatcher = new c4.h_2(dispatchAccessor, failureCallback);

                    listenerQueue.g(failDispatcher);

                    authorizationTask.e();

                } catch (Exception exception) {
                    // Clears every key in "notas_backup_vault", so a failed setup leaves nothing
                    // stored there.
                    settings.Q().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                    Toast.makeText(settings.Q(), R.string.google_drive_require_google, Toast.LENGTH_LONG).show();
                } finally {
                    // wipe the password from memory
                    Arrays.fill(password, 0, password.length, '\0');
                }
                return Unit.INSTANCE;

            default:
                // A pending intent means the user still has to consent, so it is launched through
                // activityLauncher. Without one, access is accepted only when accessToken is
                // non-null and not rejected by u6.h_2.V. Otherwise the vault is cleared and a
                // failure toast is shown.
                h3.a_2 authResponse = (h3.a_2) input;

                PendingIntent resolution = authResponse.j;

                if (resolution != null) {
                    if (resolution != null) {
                        androidx.activity.result.i_2 finalIntentSenderRequest;
                        IntentSender sender = resolution.getIntentSender();
                        finalIntentSenderRequest = new androidx.activity.result.i_2(sender, 0, 0);

                        settings.activityLauncher.a(finalIntentSenderRequest);
                    } else {

                        settings.Q().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                        Toast.makeText(settings.Q(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();

                    }
                } else {
                    String accessToken = authResponse.f;
                    if (accessToken != null && !u6.h_2.V(accessToken)) {
                        settings.onDriveAuthorized();
                    } else {
                        settings.Q().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                        Toast.makeText(settings.Q(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();

                    }
                }
                return Unit.INSTANCE;
        }
    }
}
