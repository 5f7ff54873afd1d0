/*
 * Exercises notebooks from the main screen and the note editor under Robolectric. The tests cover
 * creating a notebook with or without a password, renaming it, giving it a wallpaper, biometric
 * unlock, deleting it, filtering the notes list by it, and moving notes in and out. Each test
 * starts from a MainActivity built when JUnit creates the test instance. It opens the notebooks
 * bottom sheet by clicking the title and answers the AlertDialogs that follow through answer and
 * field. Results are checked in the database through folder and the DAOs, and anything that
 * settles after background work is awaited with waitFor.
 */
package com.welvera.soltadex.activities;

import static com.welvera.soltadex.activities.TakeNoteTest.find;
import static com.welvera.soltadex.activities.TakeNoteTest.tap;
import static com.welvera.soltadex.activities.TakeNoteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.listeners.BlurredImageDrawable;
import app.lock.SecureMediaFiles;
import app.notes.actions.ActionHandler;
import app.room.support.NotebookCreateTask;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.NotebookFolderData;
import app.util.AppUtils;

import com.rocla.notas.R;
import com.welvera.soltadex.MainScreenTest;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;
import com.google.android.material.bottomsheet.BottomSheetDialog;

@RunWith(RobolectricTestRunner.class)
public class NotebooksTest {
    /**
     * This password is 21 characters long. The first test shows an 11-character password being
     * refused, so a shorter one must not be used here.
     */
    private static final String PASSWORD = "correct horse battery";
    private final SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(RuntimeEnvironment.getApplication());
    /**
     * Built fresh for every test, since JUnit makes a new test instance for each test method.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aNotebookIsMadeWithANameAndWithOrWithoutAPassword() {
        sheetRow("New notebook");
        // A name made of a single space is refused, and the dialog stays open with an error on its
        // field.
        answer(AlertDialog.BUTTON_POSITIVE, " ");
        assertEquals(activity.getString(R.string.notebook_name_required), field().getError());
        answer(AlertDialog.BUTTON_POSITIVE, "Trips");
        // Answering negative in the dialog after the name creates the notebook with an empty
        // passwordHash.
        answer(AlertDialog.BUTTON_NEGATIVE, null);
        waitFor(() -> folder("Trips") != null);
        assertEquals("", folder("Trips").passwordHash);

        sheetRow("New notebook");
        answer(AlertDialog.BUTTON_POSITIVE, "Private");
        // Answering positive there instead leads on to a password field.
        answer(AlertDialog.BUTTON_POSITIVE, null);
        // An 11-character password is refused with the notebook_password error, while the
        // 21-character PASSWORD is accepted.
        answer(AlertDialog.BUTTON_POSITIVE, "eleven char");
        assertEquals(activity.getString(R.string.notebook_password), field().getError());
        answer(AlertDialog.BUTTON_POSITIVE, PASSWORD);
        waitFor(() -> folder("Private") != null);
        // Only a hash is stored, and checkNotebookPassword compares it against the typed
        // characters.
        assertTrue(com.bumptech.glide.RoomUtils.checkNotebookPassword(folder("Private").passwordHash, PASSWORD.toCharArray()));
    }

    @Test
    public void aNotebookIsRenamedGetsAndLosesAWallpaperAndBiometricUnlockAndIsDeletedKeepingItsNotes() throws Exception {
        long id = locked("Work");
        long note = insert("Report", id);
        options("Work", R.string.notebook_rename);
        answer(AlertDialog.BUTTON_POSITIVE, "Office");
        waitFor(() -> folder("Office") != null);

        options("Office", R.string.wallpaper_custom);
        // The custom wallpaper option starts a picker. The test takes that intent and hands back a
        // file of 100 zero bytes as its result.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[100]);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> !folder("Office").wallpaperName.isEmpty());
        // The check is on the copy kept under SecureMedia/Wallpapers, not on the picked file.
        assertTrue(SecureMediaFiles.isEncrypted(new File(activity.getFilesDir(), "SecureMedia/Wallpapers/" + folder("Office").wallpaperName)));
        options("Office", R.string.wallpaper_remove);
        waitFor(() -> folder("Office").wallpaperName.isEmpty());

        ((ShadowFingerprintManager) Shadow.extract(activity.getSystemService(FingerprintManager.class))).setHasEnrolledFingerprints(true);
        // Biometric unlock needs an enrolled fingerprint, faked just above through the shadow. The
        // first pick prompts, and success stores the flag under folder: plus the id.
        options("Office", R.string.biometric_unlock);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> AppUtils.isBiometricEnabled(activity, "folder:" + id));
        // Once biometric unlock is enabled, opening the protected notebook prompts for a
        // fingerprint rather than the password.
        sheetRow("Office");
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> texts().contains("Report"));
        // Picking the option a second time turns biometric unlock off.
        options("Office", R.string.biometric_unlock);
        waitFor(() -> !AppUtils.isBiometricEnabled(activity, "folder:" + id));

        options("Office", R.string.notebook_delete);
        answer(AlertDialog.BUTTON_POSITIVE, null);
        // Deleting removes the folder but keeps its note, whose notebookId goes back to 0.
        waitFor(() -> database.getNoteDao().getFolders().isEmpty() && database.getBaseNoteDao().getById(note).notebookId == 0L);
    }

    @Test
    public void aNotebooksWallpaperShowsBehindItsNotesAndNoneBehindAllNotes() throws Exception {
        // A notebook with an empty passwordHash opens without a password dialog.
        database.getNoteDao().insert(new NotebookFolderData(0L, "Trips", "", 1L, ""));
        options("Trips", R.string.wallpaper_custom);
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A real 40 by 30 red PNG, so that the wallpaper can be decoded into a bitmap.
        Files.write(picked.toPath(), ViewImageTest.png(40, 30, Color.RED));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> !folder("Trips").wallpaperName.isEmpty());

        sheetRow("Trips");
        waitFor(() -> activity.binding.fragmentContainer.getBackground() instanceof BlurredImageDrawable);
        // The blurred drawable keeps the picked image's width of 40.
        assertEquals(40, ((BlurredImageDrawable) activity.binding.fragmentContainer.getBackground()).bitmap.getWidth());
        sheetRow(activity.getString(R.string.notebook_all));
        // Choosing all notes clears the background right away, with no wait needed.
        assertNull(activity.binding.fragmentContainer.getBackground());
    }

    @Test
    public void notesFromTheDrawerAfterANotebookListsEveryNoteAgain() {
        long trips = database.getNoteDao().insert(new NotebookFolderData(0L, "Trips", "", 1L, ""));
        insert("Passport", trips);
        insert("Groceries", 0L);
        sheetRow("Trips");
        // Opening the notebook filters the list to its own notes, so the unfiled Groceries drops
        // out.
        waitFor(() -> texts().contains("Passport") && !texts().contains("Groceries"));

        MainScreenTest.pick(activity, R.id.Labels);
        // Going to labels and back to notes ends the notebook filter and restores the notes title.
        MainScreenTest.pick(activity, R.id.Notes);
        waitFor(() -> texts().containsAll(List.of("Passport", "Groceries")));
        assertEquals(activity.getString(R.string.notes), activity.binding.title.getText().toString());
    }

    @Test
    public void aProtectedNotebookShowsItsNotesOnlyAfterItsPassword() {
        long id = locked("Private");
        insert("Secret", id);
        insert("Open", 0L);
        waitFor(() -> texts().contains("Open"));
        // Notes of a protected notebook are left out of the all-notes list.
        assertFalse(texts().contains("Secret"));

        sheetRow("Private");
        answer(AlertDialog.BUTTON_POSITIVE, "not the password");
        // The password check finishes after the click, so the error is polled. String.valueOf
        // copes with a field that has no error yet.
        waitFor(() -> activity.getString(R.string.notebook_wrong_password).equals(String.valueOf(field().getError())));
        answer(AlertDialog.BUTTON_POSITIVE, PASSWORD);
        // After the password, only the notebook's notes remain and the title shows the notebook's
        // name.
        waitFor(() -> texts().contains("Secret") && !texts().contains("Open"));
        assertEquals("Private", activity.binding.title.getText().toString());
    }

    @Test
    public void selectedNotesMoveIntoANotebookAfterItsPasswordAndOutOfIt() {
        long id = locked("Private");
        long note = insert("Draft", 0L);
        waitFor(() -> texts().contains("Draft"));
        moveSelected("Draft", "Private");
        // Moving a note into a protected notebook asks for the notebook's password first.
        answer(AlertDialog.BUTTON_POSITIVE, PASSWORD);
        waitFor(() -> database.getBaseNoteDao().getById(note).notebookId == id);

        sheetRow("Private");
        answer(AlertDialog.BUTTON_POSITIVE, PASSWORD);
        waitFor(() -> texts().contains("Draft"));
        // Moving a note out to unfiled asks for nothing and sets notebookId back to 0.
        moveSelected("Draft", activity.getString(R.string.notebook_unfiled));
        waitFor(() -> database.getBaseNoteDao().getById(note).notebookId == 0L);
    }

    @Test
    public void theOpenNoteMovesIntoAProtectedNotebookAfterItsPassword() {
        long id = locked("Private");
        // TakeNoteTest.sheet returns the editor, so the move row can be chained straight onto
        // open.
        TakeNote note = TakeNoteTest.sheet(TakeNoteTest.open(TakeNote.class, insert("Draft", 0L)), R.string.notebook_move);
        tap("Private");
        answer(AlertDialog.BUTTON_POSITIVE, "not the password");
        waitFor(() -> activity.getString(R.string.notebook_wrong_password).equals(String.valueOf(field().getError())));
        answer(AlertDialog.BUTTON_POSITIVE, PASSWORD);
        // The password dialog closes once the password is accepted. The new notebookId is saved
        // when the editor is left.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TakeNoteTest.leave(note);
        waitFor(() -> TakeNoteTest.notes().get(0).notebookId == id);
    }

    // Selects the note, then picks the notebook in the toolbar's More, Move to notebook.
    private void moveSelected(String title, String notebook) {
        // A long click starts selection with the row that has this title.
        MainScreenTest.row(activity, title).performLongClick();
        activity.binding.toolbar.getMenu().findItem(R.id.More).getSubMenu().performIdentifierAction(R.id.MoveToNotebook, 0);
        tap(notebook);
    }

    private void sheetRow(String name) {
        sheet(name).performClick();
    }

    // Taps the option of the notebook's options button in the sheet.
    private void options(String name, int option) {
        // Inside the row, the options button is found by its content description.
        find(sheet(name), view -> activity.getString(R.string.notebook_options).equals(view.getContentDescription())).performClick();
        tap(activity.getString(option));
    }

    // Opens the notebooks sheet from the title; the row of this name.
    private View sheet(String name) {
        activity.binding.title.performClick();
        // The sheet is built after the click, so the test waits until it is showing and holds a
        // view with the row's text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name) != null);
        // The parent of the matching TextView is the row that takes the click.
        return (View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name).getParent();
    }

    // Types the text, if given, into the latest dialog's field and presses the button.
    private static void answer(int button, String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Runs any work the dialog posted on showing before text goes into its field.
        ShadowLooper.idleMainLooper();
        // With null, the field is left as it is, for confirmations and for dialogs that have no
        // field.
        if (text != null) {
            field().setText(text);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    private static EditText field() {
        // Searches the latest dialog depth-first and returns its first EditText.
        return (EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), view -> view instanceof EditText);
    }

    private NotebookFolderData folder(String name) {
        // Returns null when no notebook has this name, which is what the waitFor checks rely on
        // while a notebook is being created.
        return database.getNoteDao().getFolders().stream().filter(folder -> folder.name.equals(name)).findFirst().orElse(null);
    }

    private long locked(String name) {
        // Calls the create task's body directly on the test thread instead of launching it, so the
        // new notebook exists when this returns. The result is the notebook's id, as a Long.
        return (Long) new NotebookCreateTask(activity, name, PASSWORD, null, 1).invokeSuspend(Unit.INSTANCE);
    }

    private List<String> texts() {
        return MainScreenTest.texts(activity);
    }

    private long insert(String title, long notebookId) {
        // Inserts the note inside a database transaction through ActionHandler, and the Long
        // result is the new note's id. A notebookId of 0 leaves the note unfiled.
        return (Long) com.bumptech.glide.RoomUtils.runInTransaction(database, new ActionHandler(7, database.getBaseNoteDao(),
                new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, title, false, 1L, new ArrayList<>(), "",
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, notebookId, "")));
    }
}
