/*
 * Deletes the saved crash report when the dialog's button is pressed, holding CrashReporter's lock
 * while it does.
 */
package app.callbacks;

import android.app.Application;
import android.content.DialogInterface;

import app.crash.CrashReporter;

/**
 * The confirming button of the "clear crash report" dialog (kind 3): deletes the saved report.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Application application;
    /**
     * Stored here but never read by onClick, which deletes the report whatever the kind.
     */
    public final int kind;

    public ConfirmDialogListener(Application application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other code that synchronizes on the same LOCK cannot run while the file is deleted. The
        // result of delete is ignored, so a missing report simply leaves nothing to do.
        synchronized (CrashReporter.LOCK) {
            CrashReporter.getReportFile(application).delete();
        }
    }
}
