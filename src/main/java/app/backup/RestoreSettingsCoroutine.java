/*
 * Restores the app settings from a backup file inside a coroutine, through the suspend-lambda
 * base's create, invoke and invokeSuspend steps. Invoking the lambda builds a fresh copy bound to
 * the given continuation and runs its body at once. The body rethrows any earlier failure and then
 * calls BackupUtils.restoreSettings with the application and the file. Both modes behave the same
 * way; each copy keeps the mode it came from.
 */
package app.backup;

import android.app.Application;

import java.io.File;

import app.coroutine.Continuation;
import app.drive.BackupUtils;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both modes run BackupUtils.restoreSettings on the given file. The mode only decides which value
 * create carries over into the copy.
 */
public final class RestoreSettingsCoroutine extends SuspendLambdaBase implements Function2 {

    /**
     * The copy made by create is given the same mode, so a lambda built with mode 0 yields copies
     * with mode 0.
     */
    public final int mode;
    public final Application application;
    public final File file;

    public RestoreSettingsCoroutine(Application application, File file, Continuation continuation, int mode) {
        // Arity 2 matches Function2, which is invoked with the scope and the continuation.
        super(2, continuation);
        this.mode = mode;
        this.application = application;
        this.file = file;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int mode = this.mode;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        app.coroutine.Continuation completion = (app.coroutine.Continuation) continuation;
        switch (mode) {
            case 0: {
                RestoreSettingsCoroutine restoreSettingsCoroutine = (RestoreSettingsCoroutine) create(completion, coroutineScope);
                Unit unit = Unit.INSTANCE;
                restoreSettingsCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                RestoreSettingsCoroutine restoreSettingsCoroutine = (RestoreSettingsCoroutine) create(completion, coroutineScope);
                Unit unit = Unit.INSTANCE;
                restoreSettingsCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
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
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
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
