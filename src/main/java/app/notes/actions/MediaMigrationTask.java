package app.notes.actions;

import com.welvera.soltadex.SoltadexApplication;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.coroutine.Continuation;
import app.core.Unit;
import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;
import app.functions.BinaryFunction;
import app.lock.SecureMediaFiles;
import app.runtime.Intrinsics;
import app.scope.CoroutineScope;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

/**
 * Background work of the application: kind 0 encrypts plain and legacy media into
 * SecureMedia, any other kind restarts a Drive upload that was waiting for a connection.
 */
public final class MediaMigrationTask extends SuspendLambdaBase implements BinaryFunction {
    /**
     * Selects the job that runs: 0 migrates media, anything else checks for a pending Drive
     * upload. create() carries it into each fresh instance.
     */
    public final int kind;
    public final SoltadexApplication application;

    public MediaMigrationTask(SoltadexApplication soltadexApplication, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.application = soltadexApplication;
    }

    /**
     * Non-zero kinds all collapse to 1, which runs the same branch as any other non-zero kind.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new MediaMigrationTask(this.application, continuation, 0);
            default:
                return new MediaMigrationTask(this.application, continuation, 1);
        }
    }

    /**
     * Builds a fresh task for the given continuation and runs its body at once on the calling
     * thread. Unit is returned whatever the job did.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0: {
                MediaMigrationTask task = (MediaMigrationTask) create(continuation, coroutineScope2);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                MediaMigrationTask task = (MediaMigrationTask) create(continuation, coroutineScope2);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        SoltadexApplication soltadexApplication = this.application;
        switch (kind) {
            case 0:
                AppUtils.propagateExecutionError(obj);
                byte[] header = SecureMediaFiles.MAGIC_HEADER;
                for (String subdir : new String[]{"Images", "Audios", "Wallpapers"}) {
                    File filesDir = soltadexApplication.getFilesDir();
                    File secureDir = new File(filesDir, "SecureMedia/".concat(subdir));
                    // Creating the folder first means a missing folder is not a reason to skip it.
                    // listFiles() can still return null on an I/O error, so the null check stays.
                    secureDir.mkdirs();
                    File[] secureFiles = secureDir.listFiles();
                    if (secureFiles != null) {
                        for (File file : secureFiles) {
                            String name = file.getName();
                            // A leftover ".writing" file is deleted on every run without being
                            // looked at.
                            if (name.endsWith(".writing")) {
                                file.delete();
                            } else {
                                String currentName = file.getName();
                                // A ".plain" file is encrypted to the same name without the
                                // suffix. For example, "a.jpg.plain" becomes "a.jpg".
                                if (currentName.endsWith(".plain")) {
                                    String targetName = file.getName();
                                    if (targetName.endsWith(".plain")) {
                                        // 6 is the length of ".plain".
                                        targetName = targetName.substring(0, targetName.length() - 6);
                                    }
                                    File target = new File(secureDir, targetName);
                                    try {
                                        // An existing target is never overwritten. The plain file
                                        // is then deleted only if that existing target passes
                                        // validation.
                                        if (!target.exists()) {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            try {
                                                SecureMediaFiles.encryptTo(soltadexApplication, fileInputStream, target);
                                            } catch (Throwable th) {
                                                // Closes the stream while keeping the original
                                                // failure as the one that is rethrown.
                                                AppUtils.closeWithSuppression(fileInputStream, th);
                                                throw th;
                                            }
                                            fileInputStream.close();
                                        }
                                    } catch (Exception e) {
                                        // If encryption fails, the plain file stays where it is
                                        // and is tried again on the next run.
                                        continue;
                                    }
                                    try {
                                        // The plain copy is removed only after the encrypted
                                        // target validates. If validation throws, the plain copy
                                        // is kept.
                                        if (SecureMediaFiles.isEncrypted(target)) {
                                            file.delete();
                                        }
                                    } catch (Exception e) {
                                        // keep the plain file
                                    }
                                }
                            }
                        }
                    }
                }
                byte[] header2 = SecureMediaFiles.MAGIC_HEADER;
                // Only the first external media folder is searched. An empty array skips the
                // legacy pass entirely.
                File[] externalMediaDirs = soltadexApplication.getExternalMediaDirs();
                File externalDir;
                if (externalMediaDirs.length == 0) {
                    externalDir = null;
                } else {
                    externalDir = externalMediaDirs[0];
                }
                if (externalDir != null) {
                    for (String subdir : new String[]{"Images", "Audios"}) {
                        File legacyDir = new File(externalDir, subdir);
                        File filesDir = soltadexApplication.getFilesDir();
                        File secureDir = new File(filesDir, "SecureMedia/" + subdir);
                        secureDir.mkdirs();
                        File[] legacyFiles = legacyDir.listFiles();
                        if (legacyFiles != null) {
                            ArrayList arrayList = new ArrayList();
                            for (File file : legacyFiles) {
                                // Only regular files are moved. Subfolders and an entry named
                                // "Temp" are left in place.
                                if (file.isFile() && !Intrinsics.areEqual(file.getName(), "Temp")) {
                                    arrayList.add(file);
                                }
                            }
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                File orphan = (File) it.next();
                                String name = orphan.getName();
                                File target = new File(secureDir, name);
                                // Legacy files keep their name inside SecureMedia. An existing
                                // target is not re-encrypted, but it is still validated before the
                                // original is deleted.
                                if (!target.exists()) {
                                    try {
                                        FileInputStream fileInputStream = new FileInputStream(orphan);
                                        try {
                                            SecureMediaFiles.encryptTo(soltadexApplication, fileInputStream, target);
                                        } catch (Throwable th) {
                                            AppUtils.closeWithSuppression(fileInputStream, th);
                                            throw th;
                                        }
                                        fileInputStream.close();
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                                // The legacy original is deleted only once the target validates.
                                if (SecureMediaFiles.isEncrypted(target)) {
                                    orphan.delete();
                                }
                            }
                        }
                    }
                }
                return unit;
            default:
                AppUtils.propagateExecutionError(obj);
                Set set = DriveSyncState.syncPreferenceKeys;
                // A missing preference counts as false, so an upload is rescheduled only while the
                // "waiting_for_connection" flag is set.
                if (soltadexApplication.getSharedPreferences("rose_google_drive", 0).getBoolean("waiting_for_connection", false)) {
                    DriveUploadScheduler.instance.scheduleUpload(soltadexApplication, true);
                }
                return unit;
        }
    }
}
