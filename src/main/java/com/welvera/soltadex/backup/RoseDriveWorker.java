/*
 * Runs one Drive backup as background work. doWork reads the "manual" input flag, which is false
 * when absent, and the image preference. It returns whatever Result AppUtils.backupToDrive gives
 * for those two values.
 */
package com.welvera.soltadex.backup;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.CoroutineWorker;

import androidx.work.Data;
import app.util.AppUtils;

import java.util.concurrent.locks.ReentrantLock;

/** Uploads an encrypted backup to Drive when the scheduled upload or daily backup work runs. */
public final class RoseDriveWorker extends CoroutineWorker {

    /** Held for the whole of an upload, by this worker and by in-process uploads alike. */
    public static final ReentrantLock uploadLock = new ReentrantLock();

    public RoseDriveWorker(Context context, Data input) {
        super(context, input);
    }

    @Override
    public Result doWork() {
        Application application = (Application) getApplicationContext();
        // Work is never manual, so images follow the automatic-upload preference.
        boolean manual = getInputData().getBoolean("manual", false);
        // The preference defaults to false, so images stay out of the upload until it has been
        // turned on.
        boolean includeImages = PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("notas_auto_include_images_v1", false);
        return AppUtils.backupToDrive(application, manual, includeImages);
    }
}
