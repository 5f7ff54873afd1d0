/*
 * Picks one of two background jobs by kind. The first job cleans and encrypts the SecureMedia
 * subfolders of the app's files directory. It then copies loose files from the first external
 * media directory's Images and Audios folders into SecureMedia. In both passes, a source file is
 * deleted only after its target checks as encrypted. The other job schedules an upload when a
 * saved preference flag is set. invoke runs a fresh copy at once.
 */
package app.notes.actions;

import android.content.Context;

import com.welvera.soltadex.SoltadexApplication;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.coroutine.Continuation;
import kotlin.Unit;
import app.drive.DriveUploadScheduler;
import kotlin.jvm.functions.Function2;
import app.lock.SecureMediaFiles;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

/**
 * Background work of the application: kind 0 encrypts plain and legacy media into
 * SecureMedia, any other kind restarts a Drive upload that was waiting for a connection.
 */
public final class MediaMigrationTask extends SuspendLambdaBase implements Function2 {
    public final int kind;
    public final SoltadexApplication application;

    public MediaMigrationTask(SoltadexApplication application, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // Builds a copy bound to the given completion with the same application. Any kind other
        // than 0 becomes 1.
        switch (this.kind) {
            case 0:
                return new MediaMigrationTask(this.application, completion, 0);
            default:
                return new MediaMigrationTask(this.application, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0: {
                // Runs the new copy's invokeSuspend at once on the calling thread and returns Unit
                // when it completes.
                MediaMigrationTask task = (MediaMigrationTask) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                MediaMigrationTask task = (MediaMigrationTask) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        SoltadexApplication application = this.application;
        switch (kind) {
            case 0:
                AppUtils.propagateExecutionError(result);
                for (String subdir : new String[]{"Images", "Audios", "Wallpapers"}) {
                    File filesDir = application.getFilesDir();
                    File secureDir = new File(filesDir, "SecureMedia/".concat(subdir));
                    // Creating the folder first means a missing directory gives an empty listing.
                    // listFiles can still return null, which is checked below.
                    secureDir.mkdirs();
                    File[] secureFiles = secureDir.listFiles();
                    if (secureFiles != null) {
                        for (File file : secureFiles) {
                            String name = file.getName();
                            // Files ending in ".writing" are deleted without being read.
                            if (name.endsWith(".writing")) {
                                file.delete();
                            } else {
                                String currentName = file.getName();
                                if (currentName.endsWith(".plain")) {
                                    String targetName = file.getName();
                                    if (targetName.endsWith(".plain")) {
                                        // Strips the six characters of ".plain", so
                                        // "photo.jpg.plain" becomes "photo.jpg".
                                        targetName = targetName.substring(0, targetName.length() - 6);
                                    }
                                    File target = new File(secureDir, targetName);
                                    try {
                                        // An existing target is not overwritten. The plain file is
                                        // still deleted if that target checks as encrypted.
                                        if (!target.exists()) {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            try {
                                                SecureMediaFiles.encryptTo(application, fileInputStream, target);
                                            } catch (Throwable th) {
                                                // The stream is closed with the error attached and
                                                // the error is rethrown. An Exception then lands in
                                                // the catch below, which skips this file and keeps
                                                // its plain copy for a later run.
                                                AppUtils.closeWithSuppression(fileInputStream, th);
                                                throw th;
                                            }
                                            fileInputStream.close();
                                        }
                                    } catch (Exception e) {
                                        continue;
                                    }
                                    try {
                                        // If the check itself throws, the plain file is kept.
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
                File[] externalMediaDirs = application.getExternalMediaDirs();
                File externalDir;
                // An empty array or a null first entry both skip the external-storage pass.
                if (externalMediaDirs.length == 0) {
                    externalDir = null;
                } else {
                    externalDir = externalMediaDirs[0];
                }
                if (externalDir != null) {
                    // Wallpapers is not read from external storage; only these two folders are
                    // copied in.
                    for (String subdir : new String[]{"Images", "Audios"}) {
                        File legacyDir = new File(externalDir, subdir);
                        File filesDir = application.getFilesDir();
                        File secureDir = new File(filesDir, "SecureMedia/" + subdir);
                        secureDir.mkdirs();
                        File[] legacyFiles = legacyDir.listFiles();
                        if (legacyFiles != null) {
                            ArrayList files = new ArrayList();
                            for (File file : legacyFiles) {
                                // Only regular files are copied, and an entry named "Temp" is left
                                // in place.
                                if (file.isFile() && !Intrinsics.areEqual(file.getName(), "Temp")) {
                                    files.add(file);
                                }
                            }
                            Iterator it = files.iterator();
                            while (it.hasNext()) {
                                File legacyFile = (File) it.next();
                                String name = legacyFile.getName();
                                File target = new File(secureDir, name);
                                // An existing target is kept as it is, and the source is still
                                // deleted below if that target checks as encrypted.
                                if (!target.exists()) {
                                    try {
                                        FileInputStream fileInputStream = new FileInputStream(legacyFile);
                                        try {
                                            SecureMediaFiles.encryptTo(application, fileInputStream, target);
                                        } catch (Throwable th) {
                                            AppUtils.closeWithSuppression(fileInputStream, th);
                                            throw th;
                                        }
                                        fileInputStream.close();
                                    } catch (Exception e) {
                                        continue;
                                    }
                                }
                                // Unlike in the first pass, an exception from this check isn't
                                // caught here, so it ends the whole task.
                                if (SecureMediaFiles.isEncrypted(target)) {
                                    legacyFile.delete();
                                }
                            }
                        }
                    }
                }
                return unit;
            default:
                AppUtils.propagateExecutionError(result);
                // The flag comes from the private "rose_google_drive" preferences and defaults to
                // false, so nothing is scheduled when it was never written.
                if (application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("waiting_for_connection", false)) {
                    DriveUploadScheduler.instance.scheduleUpload(application, true);
                }
                return unit;
        }
    }
}
