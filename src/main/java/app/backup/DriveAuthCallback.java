/*
 * A one-argument Kotlin callback used at three steps of Drive setup, chosen by mode. Mode 1 takes
 * the password from the Settings password dialog, stores it encrypted, and requests authorization
 * for a single Drive scope. Its success listener is a new instance in mode 2, which either
 * launches the consent screen or calls onDriveAuthorized once a non-blank access token arrives.
 * Mode 0 runs the Settings cleanupTask when one is set. On failures the "notas_backup_vault"
 * preferences are cleared and a toast is shown.
 */
package app.backup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.TaskListenerEntry;
import com.google.android.gms.tasks.TaskListenerQueue;
import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import app.util2.AppUtils;
import app.support.CallbackAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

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
                // Runs the pending cleanup task if Settings holds one. With none set, this mode
                // does nothing but return Unit.
                BiometricAccessAction finalCleanupTask = settings.cleanupTask;
                if (finalCleanupTask != null) {
                    finalCleanupTask.invoke();
                }
                return Unit.INSTANCE;

            case 1:
                char[] password = (char[]) input;
                try {
                    // The password is stored before authorization starts. If this or any later
                    // step throws, the catch clears the vault preferences and shows a toast.
                    AppUtils.encryptBackupPassword(settings.requireContext(), password);

                    // The only scope requested is the Drive file scope.
                    List scopes = com.bumptech.glide.RoomUtils.singletonList(new Scope("https://www.googleapis.com/auth/drive.file", 1));
                    // checkArgument throws IllegalArgumentException on an empty list, which would
                    // be caught below like any other failure.
                    Preconditions.checkArgument(!scopes.isEmpty(), "requestedScopes cannot be null or empty");
                    AuthorizationRequest request = new AuthorizationRequest(scopes, null, false, false, null, null, null, false, null, false, 0);

                    Task authorizationTask = AppUtils.getAuthorizationClient(settings.requireContext()).authorize(request);
                    DriveAuthCallback successCallback = new DriveAuthCallback(settings, 2);
                    CallbackAdapter listener = new CallbackAdapter(24, successCallback);
                    authorizationTask.getClass();

                    TaskListenerQueue listenerQueue = authorizationTask.listenerQueue;
                    // Both listeners are queued with the main-thread executor, so their results
                    // are handled on the UI thread, where Settings is updated and the consent
                    // screen is launched.
                    Executor dispatchAccessor = TaskExecutors.MAIN_THREAD;
                    TaskListenerEntry successDispatcher = new TaskListenerEntry(dispatchAccessor, listener);
                    listenerQueue.add(successDispatcher);
                    authorizationTask.flushListeners();

                    // DriveAuthResultListener receives Settings and is queued on the same task as
                    // the mode-2 success callback.
                    DriveAuthResultListener failureCallback = new DriveAuthResultListener(settings);
                    TaskListenerEntry failDispatcher = new TaskListenerEntry(dispatchAccessor, failureCallback);

                    listenerQueue.add(failDispatcher);

                    authorizationTask.flushListeners();

                } catch (Exception exception) {
                    // Any exception thrown while storing the password or starting authorization
                    // clears the vault preferences and tells the user that Google is required.
                    settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                    Toast.makeText(settings.requireContext(), R.string.google_drive_require_google, Toast.LENGTH_LONG).show();
                } finally {
                    // wipe the password from memory
                    Arrays.fill(password, 0, password.length, '\0');
                }
                return Unit.INSTANCE;

            default:
                // A pending intent means the user still has to consent, so it is launched through
                // activityLauncher. Without one, access is accepted only when accessToken is
                // non-null and not rejected by StringsKt.isBlank. Otherwise the vault is cleared and a
                // failure toast is shown.
                AuthorizationResult authResponse = (AuthorizationResult) input;

                PendingIntent resolution = authResponse.getPendingIntent();

                if (resolution != null) {
                    if (resolution != null) {
                        androidx.activity.result.IntentSenderRequest finalIntentSenderRequest;
                        IntentSender sender = resolution.getIntentSender();
                        finalIntentSenderRequest = new androidx.activity.result.IntentSenderRequest(sender, 0, 0);

                        // The consent outcome is delivered to the launcher held by Settings, not
                        // back to this callback.
                        settings.activityLauncher.launch(finalIntentSenderRequest);
                    } else {

                        settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                        Toast.makeText(settings.requireContext(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();

                    }
                } else {
                    String accessToken = authResponse.getAccessToken();
                    if (accessToken != null && !StringsKt.isBlank(accessToken)) {
                        settings.onDriveAuthorized();
                    } else {
                        settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                        Toast.makeText(settings.requireContext(), R.string.google_drive_authorization_failed, Toast.LENGTH_LONG).show();

                    }
                }
                return Unit.INSTANCE;
        }
    }
}
