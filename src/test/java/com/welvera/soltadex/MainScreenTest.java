package com.welvera.soltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.PinStore;
import app.notes.actions.ActionHandler;
import app.preferences.AppPreferences;
import app.preferences.ChoicePreference;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.NotebookFolderData;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
    private final SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(app);

    @After
    public void reset() {
        SoltadexDatabase.instance = null;
        PinStore.unlocked = false;
    }

    @Test
    public void theDrawerOpensEachDestination() {
        insert("Old plans", Folder.ARCHIVED, 0L);
        insert("Today", Folder.NOTES, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Today"));

        pick(activity, R.id.Archived);
        waitFor(() -> texts(activity).contains("Old plans"));
        assertFalse(texts(activity).contains("Today"));
        assertEquals("Archived", activity.binding.title.getText().toString());
        assertEquals(View.GONE, activity.binding.fab.getVisibility());

        pick(activity, R.id.Deleted);
        waitFor(() -> activity.findViewById(R.id.EmptyImage).isShown());

        pick(activity, R.id.Labels);
        assertEquals("Labels", activity.binding.title.getText().toString());

        pick(activity, R.id.Settings);
        assertTrue(texts(activity).contains(activity.getString(R.string.app_language)));

        pick(activity, R.id.Notes);
        waitFor(() -> texts(activity).contains("Today"));
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
    }

    @Test
    public void theAddButtonsOpenTheEditorsAndATapOpensTheNote() {
        long id = insert("Groceries", Folder.NOTES, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Groceries"));

        activity.binding.fab.performClick();
        Intent newNote = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeNote.class.getName(), newNote.getComponent().getClassName());
        assertFalse(newNote.hasExtra("SelectedBaseNote"));
        activity.binding.addButton.performClick();
        assertEquals(MakeList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View row = row(activity, "Groceries");
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeNote.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getLongExtra("SelectedBaseNote", 0));

        // A long press selects the note; while a note is selected a tap selects instead of opening.
        row.performLongClick();
        assertTrue(activity.getModel().selection.i.contains(id));
        row(activity, "Groceries").performClick();
        assertFalse(activity.getModel().selection.i.contains(id));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theStoredViewChoiceGivesTwoColumns() {
        insert("Left", Folder.NOTES, 0L);
        insert("Right", Folder.NOTES, 0L);
        AppPreferences preferences = AppPreferences.Companion.getInstance(app);
        preferences.save(ChoicePreference.listOrder, "grid");
        ShadowLooper.idleMainLooper();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> texts(activity).contains("Right"));
            assertEquals(row(activity, "Left").getTop(), row(activity, "Right").getTop());
            assertTrue(row(activity, "Left").getLeft() != row(activity, "Right").getLeft());
        } finally {
            preferences.save(ChoicePreference.listOrder, "list");
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void searchShowsTheFolderPicked() {
        insert("Kept", Folder.NOTES, 0L);
        insert("Thrown", Folder.DELETED, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        pick(activity, R.id.Search);
        waitFor(() -> texts(activity).contains("Kept"));
        assertFalse(texts(activity).contains("Thrown"));

        activity.binding.fragmentContainer.findViewById(R.id.Deleted).performClick();
        waitFor(() -> texts(activity).contains("Thrown"));
        assertFalse(texts(activity).contains("Kept"));
    }

    @Test
    public void theNotebooksSheetShowsANotebooksNotes() {
        long work = database.getNoteDao().insert(new NotebookFolderData(0L, "Work", "", 1L, ""));
        insert("Report", Folder.NOTES, work);
        insert("Holiday", Folder.NOTES, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, R.id.Archived);

        activity.binding.title.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> rows = new ArrayList<>();
        AppStartTest.collectTexts(sheet.getWindow().getDecorView(), rows);
        assertTrue(rows.toString(), rows.containsAll(List.of("All notes", "Unfiled", "Work")));

        ((View) find(sheet.getWindow().getDecorView(), "Work").getParent()).performClick();
        waitFor(() -> texts(activity).contains("Report"));
        assertFalse(texts(activity).contains("Holiday"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theListsStayHiddenWhileTheAppIsLocked() {
        PinStore.storePin(app, PinStore.APP_KEY, "1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.binding.fragmentContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.lockView.getVisibility());
        assertEquals(View.GONE, activity.binding.fab.getVisibility());
        assertEquals(1, activity.binding.drawerLayout.getDrawerLockMode(Gravity.START));

        PinStore.unlocked = true;
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.binding.fragmentContainer.getVisibility());
        assertEquals(View.GONE, activity.binding.lockView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
        assertEquals(0, activity.binding.drawerLayout.getDrawerLockMode(Gravity.START));
    }

    private long insert(String title, Folder folder, long notebookId) {
        return (Long) com.bumptech.glide.c_2.u(database, new ActionHandler(7, database.getBaseNoteDao(),
                new BaseNote(0L, NoteType.NOTE, folder, NoteColor.DEFAULT, title, false, System.currentTimeMillis(),
                        Collections.emptyList(), "", Collections.emptyList(), new ArrayList(), Collections.emptyList(),
                        Collections.emptyList(), null, notebookId, "")));
    }

    // Opens the drawer from the toolbar's button and taps the destination's row.
    public static void pick(MainActivity activity, int destination) {
        ArrayList<View> button = new ArrayList<>();
        activity.binding.toolbar.findViewsWithText(button, "Open the menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        assertTrue(activity.binding.navigationView.isShown());
        activity.binding.navigationView.findViewById(destination).performClick();
        assertFalse(activity.binding.navigationView.isShown());
        ShadowLooper.idleMainLooper();
    }

    private static View row(MainActivity activity, String title) {
        View view = find(activity.binding.fragmentContainer, title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static List<String> texts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(activity.binding.fragmentContainer, texts);
        return texts;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
