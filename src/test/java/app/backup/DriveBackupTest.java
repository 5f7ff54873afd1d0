/*
 * Exercises Drive backup end to end under Robolectric against a local DriveServer. Before each
 * test the server starts, its URL goes into a system property, a sign-in token is registered with
 * the server, and the network is set online. Helpers click the Drive row and its option dialogs,
 * list the backup files the server holds, and read the drive state preferences. Tests then wait
 * for uploads, restores, refusals, offline waits and pruning to show there. The @After cancels the
 * unique upload work, turns Drive off and clears the property, so no state carries into the next
 * test.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountLookup;
import app.drive.DriveClient;
import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;
import app.util2.AppUtils;
import app.work.EnqueueCallback;
import androidx.work.WorkManager;
import androidx.work.impl.WorkContinuationImpl;

import com.rocla.notas.R;

import googleapis.DriveServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest extends SettingsTestBase {
    DriveServer drive;
    String token;

    @Before
    public void startDrive() throws Exception {
        // The server's folder sits beside the app's files directory, not inside it.
        drive = new DriveServer(new File(app.getFilesDir(), "../drive"));
        // The app's Drive calls go to this local server through the property, which stopDrive
        // clears again.
        System.setProperty("notas.drive.url", drive.url());
        token = AccountLookup.signIn(app);
        // The server accepts only tokens in this set; aRefusedTokenAsksForAuthorization empties it
        // to make the server refuse.
        drive.tokens.add(token);
        // Every test starts online, and the offline test takes the capability away itself.
        network(true);
    }

    /** Gives the device's network internet access, or takes it away. */
    Network network(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new capability set starts without the internet capability, so going offline just means
        // leaving it empty.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // Returned so a caller can later announce this same network to the registered callbacks.
        return manager.getActiveNetwork();
    }

    @After
    public void stopDrive() {
        // Cancels upload work still enqueued under this unique name, so it cannot run on into the
        // next test.
        WorkManager.getInstance(app).cancelUniqueWork("Notas Drive encrypted uploads v2");
        DriveSyncState.setEnabled(app, false);
        System.clearProperty("notas.drive.url");
        drive.stop();
    }

    /** The state the connect job leaves: password in the vault, Drive on. */
    void connected() throws Exception {
        // Uses the same PASSWORD that the restore helpers type later, so backups made after this
        // open with it.
        AppUtils.encryptBackupPassword(app, PASSWORD.toCharArray());
        DriveSyncState.setEnabled(app, true);
    }

    /** The backups Drive holds, oldest first. */
    List<String> backups() {
        List<String> names = drive.names();
        // Only names ending in .rnotas count as backups.
        names.removeIf(name -> !name.endsWith(".rnotas"));
        return names;
    }

    SharedPreferences driveState() {
        // The preference file whose queued, uploading and last_upload entries the tests wait on
        // and check.
        return app.getSharedPreferences("rose_google_drive", 0);
    }

    String driveRow() {
        // Status text such as Not connected, Needs authorization or Waiting for a connection
        // appears in this value view of the Drive row.
        return ((TextView) activity.findViewById(R.id.GoogleDriveRow).findViewById(R.id.Value)).getText().toString();
    }

    /** Taps the Drive row, then the option at this position of the list it shows. */
    ListView chooseDriveOption(int option) {
        activity.findViewById(R.id.GoogleDriveRow).performClick();
        return clickItem(option);
    }

    /** Clicks the item at this position of the list in the latest dialog. */
    ListView clickItem(int position) {
        ListView list = latestList();
        // The click passes null as the view and uses the position as the id too.
        list.performItemClick(null, position, position);
        return list;
    }

    static ListView latestList() {
        // The first ListView found in the newest dialog; get(0) throws if that dialog holds none.
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0);
    }

    @Test
    public void connectingKeepsThePasswordAuthorizesAndUploads() throws Exception {
        openSettings();
        activity.findViewById(R.id.GoogleDriveRow).performClick();
        // A rejected password must leave nothing in the vault preference, as the next line checks.
        typePassword("too short");
        assertNull(app.getSharedPreferences("notas_backup_vault", 0).getString("encrypted_password", null));

        typePassword(PASSWORD);
        // The upload runs in the background, so this waits for both the file on the server and the
        // row's new status.
        waitFor(() -> backups().size() == 1 && driveRow().startsWith("Last upload"));

        assertTrue(backups().get(0).matches("Notas-[0-9]{8}-[0-9]{6}\\.rnotas"));
        // The row joins its parts with a middle dot, the same separator used in the restore list.
        assertTrue(driveRow(), driveRow().contains(" \u00b7 "));
        assertEquals(PASSWORD, new String(AppUtils.decryptBackupPassword(app)));
    }

    @Test
    public void changedNotesAreUploadedOnceUntilTheyChangeAgain() throws Exception {
        connected();

        db.getBaseNoteDao().insert(note("Auto", 0L, Collections.emptyList(), Collections.emptyList()));
        // Inserting the note alone starts an upload. The wait also needs queued cleared, so the
        // next request starts from rest.
        waitFor(() -> backups().size() == 1 && !driveState().getBoolean("queued", true));
        // No note changed since that upload, so this request must leave the count at one.
        DriveUploadScheduler.requestUpload(app);
        waitFor(() -> !driveState().getBoolean("queued", true));

        assertEquals(1, backups().size());
    }

    @Test
    public void driveOptionsBackUpNowToggleImagesAndDisconnect() throws Exception {
        connected();
        WorkManager work = WorkManager.getInstance(app);
        // Puts an upload straight under the old unique name Auto Backup, so the app's start-up can
        // be seen replacing it.
        new WorkContinuationImpl(work, "Auto Backup", 2, Collections.singletonList(DriveUploadScheduler.buildUploadRequest()), 0).enqueue();
        // Running onCreate again lets start-up register work under EnqueueCallback.NAME and remove
        // the old name, as the next two lines check.
        app.onCreate();
        waitFor(() -> work.getUniqueWork(EnqueueCallback.NAME) != null);
        assertNull(work.getUniqueWork("Auto Backup"));
        openSettings();

        // The positions used here are borne out by the checks after each click: 0 leads to a
        // backup, 2 sets the include-images preference, and 4 turns Drive off.
        chooseDriveOption(0);
        waitFor(() -> backups().size() == 1);
        chooseDriveOption(2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notas_auto_include_images_v1", false));
        // Disconnecting waits until no upload is queued or running.
        waitFor(() -> !driveState().getBoolean("queued", true) && !driveState().getBoolean("uploading", true));
        chooseDriveOption(4);
        // Drains the main looper so the disconnect's posted work finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Disconnecting clears the enabled flag, the last upload time, the stored password and the
        // unique work, and the row then reads Not connected.
        assertFalse(DriveSyncState.isEnabled(app));
        assertEquals(0L, driveState().getLong("last_upload", 0L));
        assertNull(AppUtils.decryptBackupPassword(app));
        assertNull(work.getUniqueWork(EnqueueCallback.NAME));
        assertEquals("Not connected", driveRow());
    }

    /** Drive connected and holding a backup of one note, and Settings open. */
    void oneNoteBackedUp() throws Exception {
        connected();
        db.getBaseNoteDao().insert(note("From Drive", 0L, Collections.emptyList(), Collections.emptyList()));
        // Waits for the upload so the restore list shows exactly one backup.
        waitFor(() -> backups().size() == 1 && !driveState().getBoolean("queued", true));
        openSettings();
    }

    /** The first backup in the Drive options' restore list, picked and confirmed; its password comes next. */
    ListView pickDriveBackup() throws InterruptedException {
        // Option 3 opens the restore listing.
        ListView options = chooseDriveOption(3);
        // The listing shows up in a new dialog, so the wait lasts until the latest list is no
        // longer the options list just clicked.
        waitFor(() -> latestList() != options);
        ListView listed = clickItem(0);
        // Confirms the pick, and the password dialog follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return listed;
    }

    /** Restore from the Drive options: the first backup listed, confirmed, with this password. */
    ListView restoreFromDrive(String password) throws InterruptedException {
        ListView listed = pickDriveBackup();
        typePassword(password);
        return listed;
    }

    @Test
    public void aDriveBackupIsListedPickedAndRestoredWithItsPassword() throws Exception {
        oneNoteBackedUp();

        ListView listed = restoreFromDrive("not the right password");
        // A wrong password only shows this toast and restores nothing, so one note is left.
        waitForToast(R.string.wrong_backup_password);
        // Each entry starts with the file name, then the middle dot separator.
        assertTrue(listed.getItemAtPosition(0).toString().startsWith(backups().get(0) + " \u00b7 "));
        assertEquals(1, notes().size());
        restoreFromDrive(PASSWORD);
        waitForToast(R.string.encrypted_restore_complete);

        // The restore adds the backed-up note beside the one still in the database, which makes
        // two.
        assertEquals(2, notes().size());
        assertEquals("From Drive", notes().get(1).title);
    }

    @Test
    public void theDriveBackupDownloadsAwayFromTheMainThread() throws Exception {
        oneNoteBackedUp();
        pickDriveBackup();
        // Drive answers nothing while this holds it, until the download is seen waiting for it.
        Thread main = Thread.currentThread();
        // A one-element array lets the lambda record the thread it finds.
        Thread[] downloader = {null};
        // Released once the holder owns the server's monitor, so the password is typed only after
        // the server is blocked.
        CountDownLatch holding = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (drive) {
                holding.countDown();
                // Scans every thread's stack up to 1000 times, 10 ms apart, for about ten seconds
                // at most. It stops as soon as a stack shows the downloader inside an HTTP
                // connection.
                for (int i = 0; i < 1000 && downloader[0] == null; i++) {
                    Thread.getAllStackTraces().forEach((thread, stack) -> {
                        String frames = Arrays.toString(stack);
                        if (frames.contains("DriveBackupDownloader") && frames.contains("HttpURLConnection")) {
                            downloader[0] = thread;
                        }
                    });
                    LockSupport.parkNanos(10_000_000L);
                }
            }
        });
        holder.start();
        // Ensures the lock is held before the download can start.
        holding.await();

        typePassword(PASSWORD);
        waitForToast(R.string.encrypted_restore_complete);
        // Joining makes the holder's write to downloader visible to this thread before it is read.
        holder.join();

        assertNotNull(downloader[0]);
        // The thread seen waiting on the server is not the thread running the test.
        assertNotSame(main, downloader[0]);
    }

    @Test
    public void aRefusedTokenAsksForAuthorization() throws Exception {
        connected();
        // With no accepted tokens, the server refuses the token signed in earlier.
        drive.tokens.clear();
        openSettings();

        DriveUploadScheduler.instance.uploadNow(app, false);
        waitFor(() -> driveRow().equals("Needs authorization"));

        assertTrue(DriveSyncState.needsAuthorization(app));
        // A refused token also means nothing was uploaded.
        assertTrue(backups().isEmpty());
    }

    @Test
    public void withoutANetworkTheUploadWaitsAndGoesOnWhenItComesBack() throws Exception {
        connected();
        // Keeps the network handle so the same network can be announced as available later.
        Network network = network(false);
        openSettings();

        DriveUploadScheduler.instance.uploadNow(app, false);
        waitFor(() -> driveRow().equals("Waiting for a connection"));
        network(true);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Giving the capability back is not enough here. The test calls onAvailable on each
        // registered callback itself, and that lets the waiting upload go on.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }

        waitFor(() -> backups().size() == 1);
    }

    @Test
    public void everyFourthUploadKeepsTheSevenNewest() throws Exception {
        connected();
        File old = new File(app.getCacheDir(), "old.rnotas");
        // The uploaded content is never read back; only the names are checked.
        Files.write(old.toPath(), new byte[]{1, 2, 3});
        for (int i = 1; i <= 7; i++) {
            // Seven older backups, named 000001 to 000007 in their last part.
            DriveClient.uploadBackup(app, token, old, "Notas-20200101-00000" + i + ".rnotas");
        }

        DriveUploadScheduler.instance.uploadNow(app, false);
        // One more upload makes eight files, and pruning must bring the count back to seven by
        // dropping the oldest, 000001.
        waitFor(() -> backups().size() == 7 && !backups().contains("Notas-20200101-000001.rnotas"));

        // The next oldest, 000002, stays, so exactly one backup was removed.
        assertTrue(backups().contains("Notas-20200101-000002.rnotas"));
    }
}
