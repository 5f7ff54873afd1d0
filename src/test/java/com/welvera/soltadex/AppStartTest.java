/*
 * Checks what the application does when it starts and when it comes back from the background. The
 * launcher screen must list notes already in the database, and onCreate must delete a fixed set of
 * log and cache files while keeping files with near-miss names. At start, leftover plain media is
 * encrypted and half-written files are removed, and the crash handler writes a report before
 * passing the error on. The relock delay decides whether a restarted activity is locked. Notes are
 * inserted through ActionHandler inside a transaction, the same path MainScreenTest uses, and
 * several checks poll because work runs off the main thread.
 */
package com.welvera.soltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.crash.CrashHandler;
import app.crash.CrashReporter;
import app.lock.PinStore;
import app.lock.SecureMediaFiles;
import app.notes.actions.ActionHandler;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;

import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void closeDatabase() {
        // Clears the static database singleton so the next test opens its own.
        SoltadexDatabase.instance = null;
    }

    @Test
    public void launcherShowsTheNotesOfTheDatabase() throws Exception {
        SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
        SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(app);
        // Both notes are stored before the activity starts, so the first screen has to load them
        // from the database.
        com.bumptech.glide.RoomUtils.runInTransaction(database, new ActionHandler(7, database.getBaseNoteDao(), note("Groceries")));
        com.bumptech.glide.RoomUtils.runInTransaction(database, new ActionHandler(7, database.getBaseNoteDao(), note("Ideas")));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> texts = new ArrayList<>();
        // Polls up to 500 times at 20 ms, about 10 s, idling the main looper so loaded data
        // reaches the views; the list is rebuilt each round so it holds only what is visible now.
        for (int i = 0; i < 500 && !(texts.contains("Groceries") && texts.contains("Ideas")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        System.out.println("First screen: " + texts);
        // The collected list is the failure message, showing what was on screen.
        assertTrue(texts.toString(), texts.contains("Groceries") && texts.contains("Ideas"));
    }

    @Test
    public void startDeletesOnlyTheNamedLogsAndCacheFiles() throws Exception {
        SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
        File logs = new File(app.getFilesDir(), "logs");
        File cache = app.getCacheDir();
        // Each kept file is a near miss of a deleted one: notas_portable_1.db goes but
        // notas_portable_1.rnotas stays, and notas_backup_2.rnotas goes but notas_backup_2.db
        // stays. The cleanup must therefore match a name and its extension together.
        File[] gone = {new File(logs, "notas-enlaces.log"), new File(logs, "notas-enlaces.log.1"),
                new File(logs, "Notas-registro-enlaces.txt"), new File(cache, "encrypted_restore/a.tmp"),
                new File(cache, "secure_view/x/audio.m4a"), new File(cache, "notas_portable_1.db"),
                new File(cache, "notas_backup_2.rnotas"), new File(cache, "drive_recovery_3.rnotas")};
        File[] kept = {new File(logs, "Notas-Reporte.txt"), new File(cache, "notas_portable_1.rnotas"),
                new File(cache, "notas_backup_2.db"), new File(cache, "other.rnotas")};
        // Every file gets one byte; only whether it exists is checked afterwards.
        for (File file : concat(gone, kept)) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
        }

        // Calling onCreate again on the running application repeats the start-up cleanup against
        // the files just made.
        app.onCreate();

        for (File file : gone) {
            assertFalse(file.getPath(), file.exists());
        }
        // The directory under secure_view must go as well, not only the audio file inside it.
        assertFalse(new File(cache, "secure_view/x").exists());
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }
    }

    @Test
    public void startEncryptsPlainMediaAndDropsUnfinishedWrites() throws Exception {
        SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
        // A .plain file is expected to become an encrypted file with the same name minus that
        // suffix, and a .writing file to be deleted.
        File images = new File(app.getFilesDir(), "SecureMedia/Images");
        images.mkdirs();
        File plain = new File(images, "photo.jpg.plain");
        Files.write(plain.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        File writing = new File(images, "half.jpg.writing");
        Files.write(writing.toPath(), new byte[]{1});
        File target = new File(images, "photo.jpg");

        app.onCreate();
        // Up to 250 polls of 20 ms, about 5 s, since the conversion runs in the background.
        for (int i = 0; i < 250 && (plain.exists() || writing.exists()); i++) {
            Thread.sleep(20);
        }

        assertFalse(plain.exists());
        assertFalse(writing.exists());
        assertTrue(SecureMediaFiles.isEncrypted(target));
        // ISO-8859-1 maps every byte to one char, so any binary content decodes and the original
        // text would be found if it had been left unencrypted.
        assertFalse(new String(Files.readAllBytes(target.toPath()), StandardCharsets.ISO_8859_1).contains("picture bytes"));
    }

    @Test
    public void crashHandlerWritesTheReportThenHandsOn() throws Exception {
        SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // The lambda receives whatever the handler passes on after writing its report.
        CrashHandler handler = new CrashHandler(app, (thread, error) -> handedOn.set(error));
        RuntimeException crash = new IllegalStateException("boom in test");

        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        String report = new String(Files.readAllBytes(CrashReporter.getReportFile(app).toPath()), StandardCharsets.UTF_8);
        // The report must name the entry type and the exception class; the report text is the
        // failure message.
        assertTrue(report, report.contains("Type: CRASH") && report.contains("java.lang.IllegalStateException"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void returningAfterTheRelockDelayLocksTheApp() {
        SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
        PinStore.storePin(app, PinStore.APP_KEY, "1234");
        app.getSharedPreferences("notas_access_control", 0).edit().putInt(PinStore.APP_RELOCK_KEY, 10).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // With a PIN stored the activity starts locked, and setting the flag simulates an unlock.
        PinStore.unlocked = true;
        controller.pause().stop();
        // 9 seconds is under the 10-second delay, so this restart leaves the app unlocked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        controller.restart();
        assertTrue(PinStore.unlocked);

        // The resume, pause and stop begin a new stop, so the 10 seconds below count from it
        // rather than from the first stop.
        controller.resume().pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        controller.restart();
        assertFalse(PinStore.unlocked);
    }

    static File[] concat(File[] a, File[] b) {
        // Copies a into an array sized for both and appends b after it; 8 files to delete plus 4
        // to keep give 12.
        File[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    static BaseNote note(String title) {
        // Builds an unpinned NOTE in the NOTES folder with empty lists and no reminder; its body
        // is "body of " followed by the title.
        return new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, title, false, System.currentTimeMillis(),
                Collections.emptyList(), "body of " + title, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, 0L, "");
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown needs the view and every ancestor to be visible, so text inside hidden
        // containers is left out even though the walk still visits it.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
