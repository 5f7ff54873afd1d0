package app.backup;

import android.app.Application;

import java.io.File;

import app.drive.BackupUtils;
import app.util.AppUtils;

/**
 * Both modes run BackupUtils.restoreSettings on the given file. The mode only decides which value
 * j carries over into the copy.
 */
public final class RestoreSettingsCoroutine extends f6.g_2 implements n6.p_2 {

    public final int mode;
    public final Application application;
    public final File file;

    public RestoreSettingsCoroutine(Application application, File file, app.coroutine.Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.application = application;
        this.file = file;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        int mode = this.mode;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        app.coroutine.Continuation completion = (app.coroutine.Continuation) continuation;
        switch (mode) {
            case 0: {
                RestoreSettingsCoroutine restoreSettingsCoroutine = (RestoreSettingsCoroutine) j(completion, coroutineScope);
                z5.k_2 unit = z5.k_2.a;
                restoreSettingsCoroutine.k(unit);
                return unit;
            }
            default: {
                RestoreSettingsCoroutine restoreSettingsCoroutine = (RestoreSettingsCoroutine) j(completion, coroutineScope);
                z5.k_2 unit = z5.k_2.a;
                restoreSettingsCoroutine.k(unit);
                return unit;
            }
        }
    }

    @Override
    public final app.coroutine.Continuation j(app.coroutine.Continuation continuation, Object value) {
        switch (this.mode) {
            case 0: {
                File file = this.file;
                return new RestoreSettingsCoroutine(this.application, file, continuation, 0);
            }
            default: {
                File file = this.file;
                return new RestoreSettingsCoroutine(this.application, file, continuation, 1);
            }
        }
    }

    @Override
    public final Object k(Object result) {
        int mode = this.mode;
        z5.k_2 unit = z5.k_2.a;
        switch (mode) {
            case 0:
                // A failure from the previous step is rethrown before the file is read.
                AppUtils.propagateExecutionError(result);
                BackupUtils.restoreSettings(this.application, this.file);
                return unit;
            default:
                AppUtils.propagateExecutionError(result);
                BackupUtils.restoreSettings(this.application, this.file);
                return unit;
        }
    }
}
