/*
 * Observes importProgress from the Settings view model and acts once per import: a progress with
 * inProgress true arms importStarted, and the first later progress with inProgress false removes
 * the observer and disposes of the restored file. importSucceeded decides whether the file goes to
 * RestoreCleanup in the view's lifecycle scope or is deleted at once.
 */
package app.backup;

import android.app.Application;

import com.welvera.soltadex.fragments.Settings;

import java.io.File;

import app.notes.actions.RestoreProgress;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Watches restore progress. Once a running progress has been seen, the next ended one
 * triggers a single cleanup of the file, and then the observer unregisters itself.
 */
public final class ImportEndObserver implements androidx.lifecycle.Observer {

    /**
     * 0 passes mode 0 to RestoreCleanup; any other value passes mode 1.
     */
    public final int mode;
    /**
     * Held in a Ref so its state outlives a single onChanged call and can be shared with the code
     * that made it.
     */
    public final Ref.BooleanRef importStarted;
    public final Settings settings;
    public final File file;
    public final Application application;

    public ImportEndObserver(Ref.BooleanRef importStarted, Settings settings, File file, Application application, int mode) {
        this.mode = mode;
        this.importStarted = importStarted;
        this.settings = settings;
        this.file = file;
        this.application = application;
    }

    @Override
    public final void onChanged(Object observedValue) {
        switch (this.mode) {
            case 0: {
                RestoreProgress progress = (RestoreProgress) observedValue;
                // An ended progress seen before any running one is ignored, since importStarted is
                // still false.
                if (progress.inProgress) {
                    // A running progress only arms the shared flag; nothing is cleaned up yet.
                    this.importStarted.element = true;
                } else if (this.importStarted.element) {
                    Settings settings = this.settings;
                    // The observer removes itself first, so the cleanup cannot run twice.
                    settings.getViewModel().importProgress.removeObserver(this);
                    // When the import succeeded, the file is handed to RestoreCleanup in a
                    // coroutine. Otherwise it is deleted here, and the delete result is ignored.
                    if (Intrinsics.areEqual(settings.getViewModel().importSucceeded.getValue(), Boolean.TRUE)) {
                        // The lifecycle scope belongs to the view, so the cleanup is cancelled if
                        // the view is destroyed first.
                        coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(settings.getViewLifecycleOwner()), null, (scope, continuation) -> new RestoreCleanup(this.application, this.file, 0).invokeSuspend(continuation), 3);
                    } else {
                        this.file.delete();
                    }
                }
                return;
            }
            // Same as mode 0, except that RestoreCleanup receives mode 1.
            default: {
                RestoreProgress progress = (RestoreProgress) observedValue;
                if (progress.inProgress) {
                    this.importStarted.element = true;
                } else if (this.importStarted.element) {
                    Settings settings = this.settings;
                    // Removed before disposing of the file, as in mode 0.
                    settings.getViewModel().importProgress.removeObserver(this);
                    if (Intrinsics.areEqual(settings.getViewModel().importSucceeded.getValue(), Boolean.TRUE)) {
                        coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(settings.getViewLifecycleOwner()), null, (scope, continuation) -> new RestoreCleanup(this.application, this.file, 1).invokeSuspend(continuation), 3);
                    } else {
                        this.file.delete();
                    }
                }
                return;
            }
        }
    }
}
