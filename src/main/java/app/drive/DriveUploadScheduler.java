/*
 * Schedules Drive uploads on two paths: a one-thread daemon executor runs a DriveUploadTask after
 * a delay of a few seconds, and WorkManager receives a one-time RoseDriveWorker request, delayed
 * 45 seconds, as unique work under the "Notas Drive encrypted uploads v2" name. Each entry point
 * first calls isDriveAvailable. scheduleUpload and uploadNow then read the "uploading" flag in the
 * "rose_google_drive" preferences: while it is set they only mark changes and enqueue the worker.
 * Otherwise they queue the upload, enqueue the worker and schedule the executor task.
 * scheduleUploadTask keeps one pending executor task by cancelling the previous one.
 * scheduleBackup clears older unique work names and sets up a daily periodic backup.
 */
package app.drive;

import app.collections.CollectionFunctions;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import app.room.support.SerialExecutor;

import app.holder.MultiStateHolder;
import androidx.work.impl.model.WorkSpec;

import com.welvera.soltadex.backup.RoseDriveWorker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.work.Data;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import app.work.EnqueueCallback;
import app.work.EnqueueTask;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.WorkManager;

import kotlin.Pair;

import app.account.AccountLookup;

public final class DriveUploadScheduler {
    public static final DriveUploadScheduler instance = new DriveUploadScheduler();
    /**
     * One core thread, so scheduled upload tasks run one at a time in delay order.
     */
    public static final ScheduledThreadPoolExecutor executor;
    /**
     * Latest task handed to the executor; each scheduleUploadTask call cancels it before replacing
     * it.
     */
    public static ScheduledFuture pendingUpload;

    static {
        executor = new ScheduledThreadPoolExecutor(1, new DaemonThreadFactory());
        // Cancelled delayed tasks leave the queue at once instead of waiting there until their
        // delay runs out.
        executor.setRemoveOnCancelPolicy(true);
    }

    /**
     * Non-immediate path, so the executor task waits 3 seconds.
     */
    public static void requestUpload(Application application) {
        instance.scheduleUpload(application, false);
    }

    public static void enqueueUploadWork(Application application) {
        WorkManager workScheduler = WorkManager.getInstance(application);
        List uploadRequest = Collections.singletonList(buildUploadRequest());
        // Enqueued as unique work under the v2 name with policy value 2; scheduleUploadOnChange
        // uses the same name with value 4.
        new WorkContinuationImpl(workScheduler, "Notas Drive encrypted uploads v2", 2, uploadRequest, 0).enqueue();
    }

    public static void scheduleUploadWithDelay(DriveUploadScheduler driveUploadScheduler, Application application, long delaySeconds) {
        // Dereferences application, so a null argument fails here with NullPointerException.
        application.getClass();
        // Automatic uploads take the image choice from the default preferences, false when unset,
        // and are never manual.
        boolean includeImages = PreferenceManager.getDefaultSharedPreferences(application).getBoolean("notas_auto_include_images_v1", false);
        driveUploadScheduler.scheduleUploadTask(application, delaySeconds, false, includeImages);
    }

    public static boolean isDriveAvailable(Application application) {
        // Requires both the enabled sync setting and an account that AccountLookup can find; the
        // scheduling methods and DriveUploadTask check this first.
        return DriveSyncState.isEnabled(application) && AccountLookup.find(application) != null;
    }

    public static OneTimeWorkRequest buildUploadRequest() {
        WorkRequest.Builder upload = new OneTimeWorkRequest.Builder(RoseDriveWorker.class);
        Pair[] pairs = {new Pair("manual", Boolean.FALSE)};
        Data.Builder dataBuilder = new Data.Builder(1);
        Pair pair = pairs[0];
        dataBuilder.put(pair.getSecond(), (String) pair.getFirst());
        Data inputData = new Data(dataBuilder.values);
        // The input data is validated before it is attached to the request spec.
        Data.validate(inputData);
        upload.spec.input = inputData;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        timeUnit.getClass();
        WorkSpec uploadRequestSpec = upload.spec;
        // WorkSpec delays are in milliseconds, so the worker waits 45 seconds and the executor
        // task normally runs first.
        uploadRequestSpec.initialDelay = 45000L;
        long currentTimeMillis = System.currentTimeMillis();
        long initialDelay = upload.spec.initialDelay;
        // currentTimeMillis + delay must fit in a long. Otherwise Intrinsics.throwIllegalArgument is called and null is
        // returned.
        if (Long.MAX_VALUE - currentTimeMillis > initialDelay) {
            return (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) upload.self()).build();
        }
        Intrinsics.throwIllegalArgument("The given initial delay is too large and will cause an overflow!");
        return null;
    }

    /**
     * Debounced entry point: when immediate is false, repeated calls within 3 seconds push the
     * executor upload back each time.
     */
    public final synchronized void scheduleUpload(Application application, boolean immediate) {
        application.getClass();
        if (!isDriveAvailable(application)) {
            return;
        }
        Set keys = DriveSyncState.syncPreferenceKeys;
        // An upload is already in progress, so changes are only recorded for it to pick up and no
        // executor task is scheduled.
        if (application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("uploading", false)) {
            DriveSyncState.markChangesDuringUpload(application);
            enqueueUploadWork(application);
            return;
        }
        // The upload is queued in the sync state before both the worker fallback and the executor
        // task are arranged.
        DriveSyncState.queueUpload(application);
        enqueueUploadWork(application);
        // Delays are in seconds: 3 normally and 0 when immediate is true.
        long delaySeconds = 3;
        if (immediate) {
            delaySeconds = 0;
        }
        scheduleUploadWithDelay(this, application, delaySeconds);
    }

    /**
     * Used when content changes: a 1-second executor task and the worker request, without reading
     * the uploading flag.
     */
    public final synchronized void scheduleUploadOnChange(Application application) {
        application.getClass();
        if (!isDriveAvailable(application)) {
            return;
        }
        DriveSyncState.queueUpload(application);
        scheduleUploadWithDelay(this, application, 1L);
        WorkManager workScheduler = WorkManager.getInstance(application);
        List uploadRequest = Collections.singletonList(buildUploadRequest());
        new WorkContinuationImpl(workScheduler, "Notas Drive encrypted uploads v2", 4, uploadRequest, 0).enqueue();
    }

    /**
     * Returns false only when Drive is unavailable; true also covers the case where an upload in
     * progress just records the changes.
     */
    public final synchronized boolean uploadNow(Application application, boolean includeImages) {
        if (!isDriveAvailable(application)) {
            return false;
        }
        Set keys = DriveSyncState.syncPreferenceKeys;
        if (application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("uploading", false)) {
            DriveSyncState.markChangesDuringUpload(application);
            enqueueUploadWork(application);
        } else {
            DriveSyncState.queueUpload(application);
            enqueueUploadWork(application);
            // A manual upload runs immediately, and includeImages decides whether images are included.
            scheduleUploadTask(application, 0L, true, includeImages);
        }
        return true;
    }

    /**
     * cancel(false) lets a task that is already running finish, so only a task still waiting is
     * dropped. Example: a call with 3 seconds at t=0 and another at t=1 cancel the first task, and
     * one upload runs at t=4.
     */
    public final synchronized void scheduleUploadTask(Application application, long delaySeconds, boolean manual, boolean includeImages) {
        Future future = pendingUpload;
        if (future != null) {
            future.cancel(false);
        }
        pendingUpload = executor.schedule(new DriveUploadTask(application, manual, includeImages), delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * Not synchronized itself, but the uploadNow call at its end takes the instance lock.
     */
    public final void scheduleBackup(Application application, boolean uploadImmediately) {
        WorkManager workScheduler = WorkManager.getInstance(application);
        workScheduler.cancelUniqueWork("Auto Backup");
        workScheduler.cancelUniqueWork("Notas encrypted daily backup");
        workScheduler.cancelUniqueWork("Rose Google Drive encrypted first backup");
        workScheduler.cancelUniqueWork("Rose Google Drive encrypted changed notes");
        workScheduler.cancelUniqueWork("Rose Google Drive encrypted uploads");
        // Clears the queued upload state along with the older unique work names.
        DriveSyncState.cancelUpload(application);
        // Without Drive, the daily backup and the v2 upload work are cancelled as well, and
        // nothing new is scheduled.
        if (!isDriveAvailable(application)) {
            workScheduler.cancelUniqueWork("Rose Google Drive encrypted daily backup");
            workScheduler.cancelUniqueWork("Notas Drive encrypted uploads v2");
            return;
        }
        TimeUnit timeUnit = TimeUnit.HOURS;
        timeUnit.getClass();
        WorkRequest.Builder backup = new PeriodicWorkRequest.Builder(RoseDriveWorker.class);
        WorkSpec backupSpec = backup.spec;
        backupSpec.getClass();
        int defaultValue = WorkSpec.defaultValue;
        // Daily interval with a flex window of at least five minutes.
        backupSpec.intervalDuration = 86400000L;
        // coerceIn(86400000, 300000, 86400000) returns 86400000, so the flex window spans the
        // whole day.
        backupSpec.flexDuration = com.bumptech.glide.StorageUtils.coerceIn(86400000L, 300000L, 86400000L);
        Set set = CollectionFunctions.toSet(new LinkedHashSet<>());
        Constraints runConstraints = new Constraints(2, false, false, false, false, -1L, -1L, set);
        backup.spec.constraints = runConstraints;
        PeriodicWorkRequest periodicRequest = (PeriodicWorkRequest) ((PeriodicWorkRequest.Builder) backup.self()).build();
        MultiStateHolder multiStateHolder = new MultiStateHolder(13);
        // The periodic request is enqueued through an EnqueueTask on WorkManager's serial
        // executor.
        EnqueueCallback enqueueCallback = new EnqueueCallback(periodicRequest, workScheduler, multiStateHolder);
        ((SerialExecutor) workScheduler.taskExecutor.serialExecutor).execute(
                new EnqueueTask(workScheduler, multiStateHolder, enqueueCallback, periodicRequest, 1));
        // When uploadImmediately is true, an immediate manual upload with images follows.
        if (uploadImmediately) {
            uploadNow(application, true);
        }
    }
}
