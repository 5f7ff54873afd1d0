// The app's start-up lambda (startup.AppCallback): a change to state that a Drive backup carries (kind 0: note PINs, kind 1: labels) marks Drive changed and asks for an upload.
package startup;

import android.app.Application;

import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppCallback implements Function1 {
    public final Application application;
    public final int kind;

    public AppCallback(Application application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    /** The value itself is not read: only that it changed. */
    @Override
    public Object invoke(Object value) {
        // Both kinds take the same path, and SharedPrefsListener reaches stateChanged too.
        stateChanged(application);
        return Unit.INSTANCE;
    }

    /** The upload itself is skipped when the uploaded state already matches. */
    static void stateChanged(Application application) {
        // Marking does not depend on isEnabled; only the upload request does.
        DriveSyncState.markChanged();
        if (DriveSyncState.isEnabled(application)) {
            DriveUploadScheduler.requestUpload(application);
        }
    }
}
