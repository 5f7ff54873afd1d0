/*
 * Runs on DriveUploadScheduler's executor once its delay has passed. It checks isDriveAvailable
 * again and then calls AppUtils.backupToDrive with the manual and includeImages flags that were
 * fixed when the task was scheduled.
 */
package app.drive;

import android.app.Application;

import app.util.AppUtils;

import com.welvera.soltadex.backup.RoseDriveWorker;

import java.util.concurrent.locks.ReentrantLock;

public final class DriveUploadTask implements Runnable {

    public final Application application;
    public final boolean includeImages;
    public final boolean manual;

    /**
     * manual is the manual flag and includeImages controls whether images are included, in that order.
     */
    public DriveUploadTask(Application application, boolean manual, boolean includeImages) {
        this.application = application;
        this.manual = manual;
        this.includeImages = includeImages;
    }

    @Override 
    public final void run() {
        DriveUploadScheduler driveUploadScheduler = DriveUploadScheduler.instance;
        Application application = this.application;
        // Checked when the task runs, because sync can be turned off or the account removed during
        // the delay.
        if (DriveUploadScheduler.isDriveAvailable(application)) {
            ReentrantLock reentrantLock = RoseDriveWorker.uploadLock;
            AppUtils.backupToDrive(application, this.manual, this.includeImages);
        }
    }
}
