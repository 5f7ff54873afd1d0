/*
 * Exercises label handling end to end against the Room database. The labels screen of MainActivity
 * adds, renames and deletes labels, and the SelectLabels picker, opened from a note's sheet,
 * changes which labels one note carries. Each test seeds labels and notes straight through the
 * DAOs and drives the dialogs with answer. It then polls with waitFor until both the stored data
 * and the shown list agree, because the changes land asynchronously. The static database instance
 * is cleared after each test.
 */
package com.welvera.soltadex.activities;

import static com.welvera.soltadex.activities.TakeNoteTest.find;
import static com.welvera.soltadex.activities.TakeNoteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import app.notes.actions.ActionHandler;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.Label;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;

import com.rocla.notas.R;
import com.welvera.soltadex.MainScreenTest;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LabelsTest {
    /**
     * Every test starts from the database the provider hands out for the application.
     */
    private final SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(RuntimeEnvironment.getApplication());

    /**
     * Nulling the static instance keeps the next test from reusing this test's database object.
     */
    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void theLabelsScreenAddsRenamesAndDeletesLabelsAndTheNotesFollow() {
        // "Home" is a stored label, while "Kids" exists only on the note, which lets the test show
        // that renaming and deleting touch only the named label.
        database.getObservableDao().insert(new Label("Home"));
        long id = insert(List.of("Home", "Kids"));
        MainActivity activity = labelsScreen();

        activity.findViewById(R.id.AddLabel).performClick();
        // The waitFor is needed because the new row only shows once the insert has gone through
        // and the list has been refreshed.
        answer("Work");
        waitFor(() -> find(activity.binding.fragmentContainer, "Work") != null);

        // Tapping a label's row opens the rename dialog, answered with the new name.
        find(activity.binding.fragmentContainer, "Home").performClick();
        answer("Office");
        // The rename must rewrite the note's label list in place, keeping its order, so "Home",
        // "Kids" becomes "Office", "Kids".
        waitFor(() -> labels(id).equals(List.of("Office", "Kids")) && find(activity.binding.fragmentContainer, "Office") != null);

        ((View) find(activity.binding.fragmentContainer, "Office").getParent()).findViewById(R.id.DeleteLabel).performClick();
        // The delete confirmation has no field, so null just presses the positive button.
        answer(null);
        waitFor(() -> labels(id).equals(List.of("Kids")) && find(activity.binding.fragmentContainer, "Office") == null);
        // Only "Work" remains in the label table; "Kids" was never stored there.
        assertEquals(List.of("Work"), database.getObservableDao().getAll());
    }

    @Test
    public void aNameThatExistsIsRefusedAndAnEmptyOneNotTaken() {
        database.getObservableDao().insert(new Label("Home"));
        database.getObservableDao().insert(new Label("Work"));
        MainActivity activity = labelsScreen();

        activity.findViewById(R.id.AddLabel).performClick();
        // Adding a name that is already stored must bring the label_exists toast.
        answer("Home");
        waitFor(() -> activity.getString(R.string.label_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertStillAsking("Home");
        // Resetting the toast keeps the next wait from passing on the toast already shown.
        ShadowToast.reset();
        find(activity.binding.fragmentContainer, "Work").performClick();
        answer("Home");
        waitFor(() -> activity.getString(R.string.label_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertStillAsking("Home");
        // A fresh add dialog becomes the latest dialog, so assertStillAsking checks it and not the
        // open rename dialog.
        activity.findViewById(R.id.AddLabel).performClick();
        // A name of spaces only is refused silently: no toast is checked, only that the dialog
        // stays up with the text.
        answer("   ");
        assertStillAsking("   ");
        // Neither refused name reached the table.
        assertEquals(List.of("Home", "Work"), database.getObservableDao().getAll());
    }

    // A refused name leaves the dialog open with the typed text.
    private static void assertStillAsking(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((EditText) find(dialog.getWindow().getDecorView(), view -> view instanceof EditText)).getText().toString());
    }

    @Test
    public void labelsArePickedForTheNoteFromItsSheet() {
        database.getObservableDao().insert(new Label("Home"));
        database.getObservableDao().insert(new Label("Work"));
        long id = insert(List.of("Home"));
        // Tapping Labels in the note's sheet starts the picker; that request is taken and used to
        // build SelectLabels by hand.
        TakeNote note = TakeNoteTest.sheet(TakeNoteTest.open(TakeNote.class, id), R.string.labels);
        Intent request = shadowOf(note).getNextStartedActivity();
        SelectLabels picker = Robolectric.buildActivity(SelectLabels.class, request).setup().get();
        // "Work" showing means the picker has loaded the stored labels.
        waitFor(() -> find(picker.binding.recyclerView, "Work") != null);
        CheckBox home = (CheckBox) find(picker.binding.recyclerView, "Home");
        // The note already carries "Home", so its box starts ticked.
        assertTrue(home.isChecked());

        // Unticks "Home" and ticks "Work", leaving only "Work" chosen.
        home.performClick();
        find(picker.binding.recyclerView, "Work").performClick();
        picker.binding.addButton.performClick();
        // A label added from the picker is stored but not ticked for the note.
        answer("Trips");
        waitFor(() -> find(picker.binding.recyclerView, "Trips") != null);
        assertFalse(((CheckBox) find(picker.binding.recyclerView, "Trips")).isChecked());
        // The first ImageButton in the toolbar is its navigation button, which is expected to
        // finish the picker with its result.
        find(picker.binding.toolbar, view -> view instanceof ImageButton).performClick();
        assertTrue(picker.isFinishing());

        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the note by hand.
        shadowOf(note).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TakeNoteTest.leave(note);
        waitFor(() -> labels(id).equals(List.of("Work")));
        // The names come back sorted, not in the order they were inserted.
        assertEquals(List.of("Home", "Trips", "Work"), database.getObservableDao().getAll());
    }

    private static MainActivity labelsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the labels destination from the main screen's navigation.
        MainScreenTest.pick(activity, R.id.Labels);
        return activity;
    }

    // Types the text into the latest dialog's field, if given, and presses its positive button.
    private static void answer(String text) {
        // Waits because the dialog may be shown only after work posted on the main looper.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's view tree is taken as its text field.
        if (text != null) {
            ((EditText) find(dialog.getWindow().getDecorView(), view -> view instanceof EditText)).setText(text);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private List<String> labels(long id) {
        // Reads the note fresh from the DAO each time, so waitFor sees the latest stored labels.
        return database.getBaseNoteDao().getById(id).labels;
    }

    private long insert(List<String> labels) {
        // Stores a new note titled "Plans" with the given labels through ActionHandler inside a
        // transaction and returns the id that the transaction yields.
        return (Long) com.bumptech.glide.RoomUtils.runInTransaction(database, new ActionHandler(7, database.getBaseNoteDao(),
                new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, "Plans", false, 1L, new ArrayList<>(labels), "",
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, 0L, "")));
    }
}
