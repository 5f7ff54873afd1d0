/*
 * Checks local backup export and import through the Settings rows, with the shared helpers picking
 * the file and typing the password. The round trip stores every kind of data a backup carries,
 * exports it, then deletes or changes each part. It then imports the file and checks that
 * everything came back. The other tests check that a wrong password or a file that is not a backup
 * leaves the notes alone, and that a plain zip backup imports without a password.
 */
package app.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.drive.BackupUtils;
import app.lock.PinStore;
import app.lock.SecureMediaFiles;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Image;
import app.soltadex.room.Label;
import app.soltadex.room.NotebookFolderData;

import com.rocla.notas.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalBackupTest extends SettingsTestBase {

    @Test
    public void exportThenImportBringsBackNotesMediaSettingsAndPins() throws Exception {
        // The notebook, label and encrypted image are made first so the note can refer to all
        // three.
        long folderId = db.getNoteDao().insert(new NotebookFolderData(0L, "Work", "", 5L, ""));
        db.getObservableDao().insert(new Label("home"));
        byte[] picture = "picture bytes".getBytes(StandardCharsets.UTF_8);
        File image = new File(com.bumptech.glide.StorageUtils.mediaFolder(app, "Images"), "photo.jpg");
        // The image is stored encrypted in the media folder and is read back below through
        // openDecrypted.
        SecureMediaFiles.encryptTo(app, new ByteArrayInputStream(picture), image);
        long id = db.getBaseNoteDao().insert(note("Groceries", folderId, Collections.singletonList("home"),
                Collections.singletonList(new Image("photo.jpg", "image/jpeg"))));
        // A PIN keyed by the note's id, which must follow the note to its id after the restore.
        PinStore.storePin(app, PinStore.noteKey(id), "1234");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the value is in place before the export reads it.
        prefs.edit().putString("textSize", "large").commit();
        File backup = new File(app.getFilesDir(), "picked.rnotas");
        openSettings();

        pick(R.id.ExportBackup, backup);
        typePassword(PASSWORD);
        waitForToast(R.string.encrypted_backup_saved);
        // The import must undo each of the changes below: the note row removed, the label renamed,
        // the image file deleted and the preference changed.
        db.getBaseNoteDao().deleteNoteRows(id);
        db.getObservableDao().rename("home", "house");
        image.delete();
        prefs.edit().putString("textSize", "small").commit();
        pick(R.id.ImportBackup, backup);
        typePassword(PASSWORD);
        waitForToast(R.string.encrypted_restore_complete);

        // Index 0 is the restored note, since the original row was deleted.
        BaseNote restored = notes().get(0);
        assertEquals("Groceries", restored.title);
        assertEquals("body of Groceries", restored.body);
        assertEquals(Collections.singletonList("home"), restored.labels);
        // The old label name is present again after the import.
        assertTrue(db.getObservableDao().getAll().contains("home"));
        NotebookFolderData folder = db.getNoteDao().getFolder(restored.notebookId);
        assertEquals("Work", folder.name);
        String imageName = ((Image) restored.images.get(0)).name;
        // The restored image gets a new file name, so its file is found through the name the
        // restored note holds.
        assertNotEquals("photo.jpg", imageName);
        try (InputStream in = SecureMediaFiles.openDecrypted(app, new File(image.getParentFile(), imageName))) {
            assertArrayEquals(picture, in.readAllBytes());
        }
        assertTrue(PinStore.hasNote(app, restored.id));
        // The exported value large has replaced the small set after the export.
        assertEquals("large", prefs.getString("textSize", null));
    }

    @Test
    public void aWrongPasswordOrAFileThatIsNoBackupLeavesTheNotesAsTheyWere() throws Exception {
        db.getBaseNoteDao().insert(note("Kept", 0L, Collections.emptyList(), Collections.emptyList()));
        File backup = new File(app.getFilesDir(), "picked.rnotas");
        try (FileOutputStream out = new FileOutputStream(backup)) {
            // A genuine backup made with PASSWORD, so in the first attempt only the password is
            // wrong.
            BackupUtils.encryptBackup(app, out, PASSWORD.toCharArray(), true);
        }
        File other = new File(app.getFilesDir(), "notes.txt");
        Files.write(other.toPath(), "just some text, no backup at all".getBytes(StandardCharsets.UTF_8));
        openSettings();

        pick(R.id.ImportBackup, backup);
        typePassword("another password here");
        waitForToast(R.string.wrong_backup_password);
        // Clears the first toast so the second wait cannot pass on it.
        ShadowToast.reset();
        pick(R.id.ImportBackup, other);
        // Even with the right password, a file that is not a backup shows the same wrong-password
        // toast.
        typePassword(PASSWORD);
        waitForToast(R.string.wrong_backup_password);

        // Neither failed import touched the one note.
        assertEquals(1, notes().size());
        assertEquals("Kept", notes().get(0).title);
    }

    @Test
    public void anUnencryptedBackupIsImported() throws Exception {
        long id = db.getBaseNoteDao().insert(note("Plain", 0L, Collections.emptyList(), Collections.emptyList()));
        File backup = new File(app.getFilesDir(), "picked.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(backup))) {
            // Writes the plain zip form that the ImportPlainBackup row reads.
            BackupUtils.writeZipBackup(app, out, true);
        }
        db.getBaseNoteDao().deleteNoteRows(id);
        openSettings();

        // The plain import asks for no password, yet ends with the same completion toast.
        pick(R.id.ImportPlainBackup, backup);
        waitForToast(R.string.encrypted_restore_complete);

        assertEquals("Plain", notes().get(0).title);
    }
}
