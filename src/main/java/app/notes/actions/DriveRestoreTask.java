/*
 * Suspend state machine that downloads a Drive backup, then imports the resulting file into the
 * settings screen. The first call starts the download and returns the suspended marker if it must
 * wait. The resumed call finds label at 1 and takes the downloaded File as its result. Once the
 * block completes, by success or failure, the password is zeroed and any downloaded file is
 * removed.
 */
package app.notes.actions;

import android.app.Application;
import android.widget.Toast;

import app.backup.DriveBackupDownloader;
import app.coroutine.Continuation;
import app.drive.RemoteBackup;
import app.suspend.KotlinContinuation;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import com.rocla.notas.R;
import com.welvera.soltadex.fragments.Settings;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * Suspend block that restores a Google Drive backup with its password (kind 2): the backup is
 * downloaded and decrypted, then imported as a picked file is. Once it is over the download is
 * deleted and the password wiped; a failure says the password is wrong, as the file import does.
 */
public final class DriveRestoreTask extends SuspendLambdaBase {
    public final androidx.fragment.app.Fragment fragment;
    public final char[] password;
    public final RemoteBackup backup;
    public final int kind;
    // the downloaded backup, set by the downloader
    public final Ref.ObjectRef recovery = new Ref.ObjectRef();
    // the step reached: 1 once the download has been started
    public int label;

    public DriveRestoreTask(androidx.fragment.app.Fragment fragment, char[] password, RemoteBackup backup, Continuation completion, int kind) {
        super(2, completion);
        this.fragment = fragment;
        this.password = password;
        this.backup = backup;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new DriveRestoreTask(fragment, password, backup, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Settings settings = (Settings) fragment;
        try {
            // Rethrows a failure passed in on resumption, so a failed download reaches the catch
            // and shows the wrong-password toast.
            AppUtils.propagateExecutionError(result);
            if (label == 0) {
                label = 1;
                Application application = settings.requireActivity().getApplication();
                result = new DriveBackupDownloader(application, recovery, settings, backup, password).download(KotlinContinuation.of(this));
                // Returning here skips the cleanup below, which runs only on the call that
                // finishes. label is already 1, so the resumed call does not start the download
                // again.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            Settings.importFromFile(settings, (File) result);
        } catch (Exception e) {
            Toast.makeText(settings.requireContext(), R.string.wrong_backup_password, Toast.LENGTH_LONG).show();
        }
        // Runs after success and after failure alike. create passes the same array on, so every
        // instance and the caller see it zeroed.
        Arrays.fill(password, '\0');
        if (recovery.element != null) {
            ((File) recovery.element).delete();
        }
        return Unit.INSTANCE;
    }
}
