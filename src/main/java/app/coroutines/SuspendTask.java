/*
 * A suspend lambda, resumed through label, that runs its steps in a fixed order. It copies the
 * picked document on the IO dispatcher. When resumed, it passes the copied file to
 * Settings.importFromFile. The lambda itself never deletes the file afterwards, while copyToCache
 * deletes its own partial copy on failure.
 */
package app.coroutines;

import android.app.Application;
import android.net.Uri;

import com.welvera.soltadex.fragments.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.coroutine.Continuation;
import app.suspend.KotlinContinuation;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

/**
 * Imports a backup picked in Settings: the picked document is copied into a cache file on the IO
 * dispatcher, then, back in the fragment's scope, handed to Settings.importFromFile, whose
 * observer deletes the copy once the import is done.
 */
public final class SuspendTask extends SuspendLambdaBase {
    public final Settings settings;
    public final Uri uri;
    public final Application application;
    // kind is not read; the only caller passes 7.
    public final int kind;
    // the step reached: 1 once the copy has been started
    public int label;

    public SuspendTask(Settings settings, Uri uri, Application application, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.settings = settings;
        this.uri = uri;
        this.application = application;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SuspendTask(settings, uri, application, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failure delivered on resume is rethrown here, so importFromFile is never reached with
        // a failure in place of a file.
        AppUtils.propagateExecutionError(result);
        // On the first pass, label moves to 1 and the copy starts. When withContext suspends, the
        // marker returns. On the resume pass, result already holds the File, so the copy is not
        // started a second time.
        if (label == 0) {
            label = 1;
            // withContext switches to the IO dispatcher for the copy and resumes this lambda in
            // its original context afterwards.
            result = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> copyToCache(), KotlinContinuation.of(this));
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        Settings.importFromFile(settings, (File) result);
        return Unit.INSTANCE;
    }

    // The name matches the leftovers SoltadexApplication clears at start, so a copy left by an
    // interrupted import does not stay in the cache.
    public final File copyToCache() {
        try {
            // createTempFile already creates an empty file, which is why the copy needs
            // REPLACE_EXISTING; without it, Files.copy throws FileAlreadyExistsException.
            File file = File.createTempFile("notas_backup_", ".rnotas", application.getCacheDir());
            try (InputStream input = application.getContentResolver().openInputStream(uri)) {
                Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException | RuntimeException e) {
                file.delete();
                throw e;
            }
            return file;
        } catch (IOException e) {
            // An IOException is wrapped as unchecked, so the copy can fail inside a lambda that
            // declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
