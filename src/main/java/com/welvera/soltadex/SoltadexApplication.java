/*
 * Sets up app-wide state when the process starts. attachBaseContext wraps the base context in the
 * chosen language before anything else runs. onCreate installs crash reporting and an ANR watchdog
 * once. It then deletes leftover logs, restore files, secure-view files and temporary exports from
 * earlier sessions, and starts a background media migration and the scheduled backup. The rest
 * registers long-lived listeners for theme, session lock, preferences, labels, notes and the
 * default network, using observeForever so they last as long as the process.
 */
package com.welvera.soltadex;

import callbacks.AnrWatchdog;
import callbacks.ConnectivityCallback;

import java.util.Iterator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import scopes.ContextScope;

import app.room.support.QueryResultMapper;

import com.bumptech.glide.RoomUtils;
import com.welvera.soltadex.room.SoltadexDatabase;

import app.notes.actions.ActionHandler;
import app.notes.actions.MediaMigrationTask;
import app.notes.actions.ActivityLifecycleTracker;
import actions.LambdaObserver;
import startup.AppCallback;
import startup.SharedPrefsListener;

import app.crash.CrashHandler;
import app.crash.CrashReporter;

import java.io.File;

import kotlin.io.FileTreeWalk;
import kotlin.io.FilesKt;

import kotlin.jvm.internal.Ref;

import app.lock.PinStore;
import app.lock.SecureMediaFiles;

import coroutines.CoroutineUtils;
import coroutines.DispatchersHolder;

import app.drive.DriveUploadScheduler;

import app.preferences.AppPreferences;

public final class SoltadexApplication extends Application {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void attachBaseContext(Context base) {
        Context localizedContext =
                RoomUtils.withChosenLanguage(base);
        // Localizing before calling super means resources loaded through this application context
        // resolve in the chosen language.
        super.attachBaseContext(localizedContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 🔒 Global crash reporting
        boolean alreadyInstalled;
        // Reading and setting the flag under the same lock means only the first caller sees false,
        // so the handler and watchdog are installed at most once per process.
        synchronized (CrashReporter.LOCK) {
            alreadyInstalled = CrashReporter.installed;
            CrashReporter.installed = true;
        }
        if (!alreadyInstalled) {
            // CrashHandler receives both this application and the handler that was in place before
            // it.
            Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, previousHandler));
            try {
                CrashReporter.initialize(this);
            } catch (Throwable ignored) {
            }
            PowerManager powerManager = getSystemService(PowerManager.class);
            Thread watchdog = new Thread(new AnrWatchdog(4, powerManager, this), "Notas-ANR-watchdog");
            // As a daemon thread, the watchdog never keeps the runtime alive on its own.
            watchdog.setDaemon(true);
            watchdog.start();
        }

        // 🧹 Limpieza de archivos de log antiguos
        new File(getFilesDir(), "logs/notas-enlaces.log").delete();
        new File(getFilesDir(), "logs/notas-enlaces.log.1").delete();
        new File(getFilesDir(), "logs/Notas-registro-enlaces.txt").delete();

        // 🧹 Limpieza de backups encriptados pendientes
        {
            File encryptedRestoreDir = new File(getCacheDir(), "encrypted_restore");
            File[] encryptedFiles = encryptedRestoreDir.listFiles();
            // listFiles returns null when the directory is missing or unreadable, so this check
            // avoids a NullPointerException. Only direct children are deleted, and a non-empty
            // subdirectory stays.
            if (encryptedFiles != null) {
                for (File f : encryptedFiles) {
                    f.delete();
                }
            }
        }

        // 🧹 Limpieza de archivos secure_view de sesiones anteriores
        {
            byte[] secureBytes = SecureMediaFiles.MAGIC_HEADER;
            // Bottom-up order deletes each directory's contents before the directory itself, so a
            // directory is already empty when its turn comes; the secure_view root is deleted
            // last.
            FileTreeWalk walk = FilesKt.walkBottomUp(new File(getCacheDir(), "secure_view"));
            Iterator iterator = walk.iterator();
            boolean deleted = true;
            while (iterator.hasNext()) {
                File child = (File) iterator.next();
                // A file counts as handled if its deletion succeeded or it no longer exists.
                deleted = (child.delete() || !child.exists()) && deleted;
            }
        }

        // 🧹 Limpieza de exportaciones .db portables y copias .rnotas temporales en cache
        {
            File cacheRoot = getCacheDir();
            File[] cacheFiles = cacheRoot.listFiles();
            if (cacheFiles != null) {
                for (File f : cacheFiles) {
                    String name = f.getName();
                    // Only top-level cache files that match one of three prefix-and-extension
                    // pairs are removed; for example, "notas_backup_x.rnotas" is deleted but
                    // "notas_backup_x.db" is kept.
                    boolean isLeftoverExport =
                            (name.startsWith("notas_portable_") && name.endsWith(".db"))
                            || (name.startsWith("notas_backup_") && name.endsWith(".rnotas"))
                            || (name.startsWith("drive_recovery_") && name.endsWith(".rnotas"));
                    if (isLeftoverExport) {
                        f.delete();
                    }
                }
            }
        }

        ContextScope scope = CoroutineUtils.scopeOf(DispatchersHolder.backgroundDispatcher);
        // The migration runs on the background dispatcher, so onCreate returns without waiting for
        // it.
        CoroutineUtils.launch(scope, null, new MediaMigrationTask(this, null, 0), 3);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

        {
            final QueryResultMapper onTheme;
            onTheme = new QueryResultMapper(2);

            LiveData themeOption = AppPreferences.Companion.getInstance(this).themeOption;
            themeOption.observeForever(new LambdaObserver(0, onTheme));

        }

        DriveUploadScheduler.instance.scheduleBackup(this, false);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and in that case no network callback is registered.
        if (connectivityManager != null) {
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityCallback(2, this);
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }


        {
            final AppCallback onPinChange;
            onPinChange = new AppCallback(this, 0);

            LiveData sessionLock = PinStore.sessionLock;
            sessionLock.observeForever(new LambdaObserver(1, onPinChange));

        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(new SharedPrefsListener(this));

        {
            final AppCallback onLabelChange;
            onLabelChange = new AppCallback(this, 1);

            LiveData labels = SoltadexDatabase.provider.getDatabase(this).getObservableDao().observeValues();
            labels.observeForever(new LambdaObserver(2, onLabelChange));

        }

        {
            // The ref starts with a null element and is shared with the handler, which can carry
            // state between successive note lists through it.
            final Ref.ObjectRef lastHashes;
            lastHashes = new Ref.ObjectRef();

            LiveData notes = SoltadexDatabase.provider.getDatabase(this).getBaseNoteDao().observeNotes();
            ActionHandler handler = new ActionHandler(0, lastHashes, this);
            notes.observeForever(new LambdaObserver(3, handler));

        }

    }


}
