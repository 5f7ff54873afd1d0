/*
 * Exercises the main screen end to end with a real database under Robolectric. It covers the
 * drawer destinations, the add buttons and note taps, the grid layout, search, notebook filtering,
 * note cards with an image and a reminder, the lock hiding the lists, and the selection toolbar's
 * actions and exports. Each test inserts notes, starts MainActivity, and then polls with waitFor,
 * because lists load asynchronously and only reach the views when the main looper is idled. Notes
 * are located by their visible title: find returns the first view whose text matches, and row
 * climbs to the RecyclerView child that takes clicks and long clicks. The After method resets the
 * database singleton and the static unlock flag.
 */
package com.welvera.soltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.PinStore;
import app.notes.actions.ActionHandler;
import app.preferences.AppPreferences;
import app.preferences.ChoicePreference;
import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Folder;
import app.soltadex.room.Image;
import app.soltadex.room.Label;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.NotebookFolderData;
import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;
import app.soltadex.room.SpanRepresentation;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.activities.TakeNoteTest;
import com.welvera.soltadex.activities.ViewImageTest;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;

import reminders.ReminderScheduler;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
    /**
     * Fetched per test instance, after the previous test's reset has cleared the singleton.
     */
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
        // Waiting on the NOTES note proves the list loaded; the archived note must not appear on
        // this screen.
        waitFor(() -> texts(activity).contains("Today"));

        pick(activity, R.id.Archived);
        waitFor(() -> texts(activity).contains("Old plans"));
        assertFalse(texts(activity).contains("Today"));
        assertEquals("Archived", activity.binding.title.getText().toString());
        // Archived shows only archived notes and hides the add button, which returns when Notes is
        // picked again.
        assertEquals(View.GONE, activity.binding.fab.getVisibility());

        pick(activity, R.id.Deleted);
        // Deleted has no notes here, so the empty-state image is expected.
        waitFor(() -> activity.findViewById(R.id.EmptyImage).isShown());

        pick(activity, R.id.Labels);
        assertEquals("Labels", activity.binding.title.getText().toString());

        pick(activity, R.id.Settings);
        // Settings is recognised by its app_language row.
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
        // A new note gets no SelectedBaseNote extra, while opening an existing one passes its id
        // under that key.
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
        assertTrue(activity.getModel().selection.ids.contains(id));
        row(activity, "Groceries").performClick();
        assertFalse(activity.getModel().selection.ids.contains(id));
        // getNextStartedActivity consumes each intent it returns, so null here means this tap
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theStoredViewChoiceGivesTwoColumns() {
        insert("Left", Folder.NOTES, 0L);
        insert("Right", Folder.NOTES, 0L);
        AppPreferences preferences = AppPreferences.Companion.getInstance(app);
        // The layout choice is saved before the activity starts and set back to list in finally,
        // so later tests keep the list layout even if this one fails.
        preferences.save(ChoicePreference.view, "grid");
        ShadowLooper.idleMainLooper();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> texts(activity).contains("Right"));
            // Equal tops with different lefts put the two cards side by side in one row, that is,
            // two columns.
            assertEquals(row(activity, "Left").getTop(), row(activity, "Right").getTop());
            assertTrue(row(activity, "Left").getLeft() != row(activity, "Right").getLeft());
        } finally {
            preferences.save(ChoicePreference.view, "list");
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void searchShowsTheFolderPicked() {
        insert("Kept", Folder.NOTES, 0L);
        insert("Thrown", Folder.DELETED, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        pick(activity, R.id.Search);
        // Search starts in NOTES, so the deleted note appears only after the Deleted button inside
        // the search screen is tapped.
        waitFor(() -> texts(activity).contains("Kept"));
        assertFalse(texts(activity).contains("Thrown"));

        activity.binding.fragmentContainer.findViewById(R.id.Deleted).performClick();
        waitFor(() -> texts(activity).contains("Thrown"));
        assertFalse(texts(activity).contains("Kept"));
    }

    @Test
    public void theNotebooksSheetShowsANotebooksNotes() {
        // The returned id files Report under Work, while Holiday gets 0 for its notebook.
        long work = database.getNoteDao().insert(new NotebookFolderData(0L, "Work", "", 1L, ""));
        insert("Report", Folder.NOTES, work);
        insert("Holiday", Folder.NOTES, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, R.id.Archived);

        // The sheet is opened from Archived, yet choosing Work shows Report, a NOTES note, so a
        // notebook choice is expected to show its notes whatever folder was open.
        activity.binding.title.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> rows = new ArrayList<>();
        AppStartTest.collectTexts(sheet.getWindow().getDecorView(), rows);
        assertTrue(rows.toString(), rows.containsAll(List.of("All notes", "Unfiled", "Work")));

        ((View) find(sheet.getWindow().getDecorView(), "Work").getParent()).performClick();
        // The click goes to the parent of the matched text, and the sheet must close after the
        // choice.
        waitFor(() -> texts(activity).contains("Report"));
        assertFalse(texts(activity).contains("Holiday"));
        assertFalse(sheet.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNoteCardShowsItsFirstImageAndItsReminderTime() throws Exception {
        ViewImageTest.storeImage(app, "red.png", Color.RED);
        // The reminder is one hour ahead, 3,600,000 ms.
        Reminder reminder = new Reminder(System.currentTimeMillis() + 3_600_000, ReminderFrequency.ONCE);
        insert(new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, "Trip", false, 1L, Collections.emptyList(), "",
                Collections.emptyList(), new ArrayList(), List.of(new Image("red.png", "image/png")), Collections.emptyList(), reminder, 0L, ""));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Trip"));

        // The card must show the reminder in the default locale's short date and time format,
        // exactly as built here.
        String time = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(reminder.timestamp));
        assertTrue(texts(activity).toString(), texts(activity).contains(time));
        ImageView image = row(activity, "Trip").findViewById(R.id.NoteImage);
        waitFor(() -> image.getDrawable() != null);
        // One pixel inside the decoded bitmap must be pure red.
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void theListsStayHiddenWhileTheAppIsLocked() {
        // A stored app PIN with unlocked still false makes the activity start locked.
        PinStore.storePin(app, PinStore.APP_KEY, "1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.binding.fragmentContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.lockView.getVisibility());
        assertEquals(View.GONE, activity.binding.fab.getVisibility());
        // DrawerLayout's lock mode 1 is LOCK_MODE_LOCKED_CLOSED and 0 is LOCK_MODE_UNLOCKED, so
        // the drawer cannot open while locked.
        assertEquals(1, activity.binding.drawerLayout.getDrawerLockMode(Gravity.START));

        PinStore.unlocked = true;
        // Pausing and resuming makes the activity check the lock again with the flag now set.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.binding.fragmentContainer.getVisibility());
        assertEquals(View.GONE, activity.binding.lockView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
        assertEquals(0, activity.binding.drawerLayout.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void aNoteGivenAPinShowsItsLockInTheList() {
        long id = insert("Diary", Folder.NOTES, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Diary"));
        // Index 2 of the relative compound drawables is the end drawable; no lock icon shows
        // before a PIN.
        assertNull(((TextView) find(activity.binding.fragmentContainer, "Diary")).getCompoundDrawablesRelative()[2]);

        PinStore.storePin(app, PinStore.noteKey(id), "2468");
        // Posting the note's id to sessionLock is what the list is expected to react to, and
        // idling delivers the value.
        PinStore.sessionLock.postValue(id);
        ShadowLooper.idleMainLooper();
        assertNotNull(((TextView) find(activity.binding.fragmentContainer, "Diary")).getCompoundDrawablesRelative()[2]);
    }

    @Test
    public void theQueryKeepsTheNotesWhoseTitleBodyLabelsOrItemsHaveIt() {
        // The query must match a title (Milkshake), a body (Errands), a label (Farm) and a
        // checklist item (Chores).
        insert(note(NoteType.NOTE, "Milkshake", Folder.NOTES, "", List.of()));
        insert(note(NoteType.NOTE, "Errands", Folder.NOTES, "buy milk", List.of()));
        BaseNote farm = note(NoteType.NOTE, "Farm", Folder.NOTES, "", List.of());
        farm.labels.add("milk run");
        insert(farm);
        insert(note(NoteType.LIST, "Chores", Folder.NOTES, "", List.of("feed the cat", "milk the cow")));
        insert(note(NoteType.NOTE, "Other", Folder.NOTES, "nothing", List.of()));
        insert(note(NoteType.NOTE, "Thrown", Folder.DELETED, "old milk", List.of()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(activity, R.id.Search);
        // Seeing Other first shows the unfiltered list has loaded, so its later disappearance
        // signals that the filter applied.
        waitFor(() -> texts(activity).contains("Other"));

        ((EditText) activity.findViewById(R.id.SearchInput)).setText("MILK");
        // Upper-case MILK still finds lower-case milk, so matching ignores case; the deleted match
        // stays out of the NOTES results.
        waitFor(() -> !texts(activity).contains("Other"));
        assertTrue(texts(activity).containsAll(List.of("Milkshake", "Errands", "Farm", "Chores")));
        assertFalse(texts(activity).contains("Thrown"));

        activity.binding.fragmentContainer.findViewById(R.id.Deleted).performClick();
        // Switching to Deleted keeps the query: Thrown matches there, and Milkshake leaves.
        waitFor(() -> texts(activity).contains("Thrown") && !texts(activity).contains("Milkshake"));
    }

    @Test
    public void theToolbarPinsMovesAndDeletesTheSelectedNotes() {
        long alpha = insert("Alpha", Folder.NOTES, 0L);
        long beta = insert("Beta", Folder.NOTES, 0L);
        long old = insert("Old", Folder.DELETED, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Beta"));

        row(activity, "Alpha").performLongClick();
        // The toolbar title shows how many notes are selected, and it is cleared when an action
        // ends the selection.
        assertEquals("1", activity.binding.toolbar.getTitle().toString());
        choose(activity, R.id.Pin);
        // stored reads the database directly, so these waits end on saved state rather than on the
        // screen.
        waitFor(() -> stored(alpha).pinned);
        assertNull(activity.binding.toolbar.getTitle());

        row(activity, "Alpha").performLongClick();
        row(activity, "Beta").performLongClick();
        assertEquals("2", activity.binding.toolbar.getTitle().toString());
        choose(activity, R.id.Archive);
        waitFor(() -> stored(alpha).folder == Folder.ARCHIVED && stored(beta).folder == Folder.ARCHIVED);
        waitFor(() -> !texts(activity).contains("Alpha"));

        pick(activity, R.id.Archived);
        waitFor(() -> texts(activity).contains("Beta"));
        row(activity, "Beta").performLongClick();
        choose(activity, R.id.Delete);
        // In Archived, Delete moves Beta to DELETED and Unarchive returns Alpha to NOTES.
        waitFor(() -> stored(beta).folder == Folder.DELETED);
        row(activity, "Alpha").performLongClick();
        choose(activity, R.id.Unarchive);
        waitFor(() -> stored(alpha).folder == Folder.NOTES);

        pick(activity, R.id.Deleted);
        waitFor(() -> texts(activity).containsAll(List.of("Beta", "Old")));
        row(activity, "Beta").performLongClick();
        choose(activity, R.id.Restore);
        // Restore returns Beta to NOTES, so it leaves the Deleted list.
        waitFor(() -> stored(beta).folder == Folder.NOTES && !texts(activity).contains("Beta"));
        row(activity, "Old").performLongClick();
        choose(activity, R.id.DeleteForever);
        // DeleteForever removes the row entirely, so getById returns null, and the trash shows its
        // empty image.
        waitFor(() -> stored(old) == null && activity.findViewById(R.id.EmptyImage).isShown());

        Reminder reminder = new Reminder(System.currentTimeMillis() + 3_600_000, ReminderFrequency.ONCE);
        long thrown = insert(new BaseNote(0L, NoteType.NOTE, Folder.DELETED, NoteColor.DEFAULT, "Thrown", false, 1L, Collections.emptyList(),
                "", Collections.emptyList(), new ArrayList(), Collections.emptyList(), Collections.emptyList(), reminder, 0L, ""));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // A deleted note gets a scheduled alarm; emptying the trash must remove the note and
        // cancel that alarm, while Alpha in NOTES stays.
        ReminderScheduler.schedule(app, alarms, thrown, reminder);
        waitFor(() -> texts(activity).contains("Thrown"));
        row(activity, "Thrown").performLongClick();
        choose(activity, R.id.EmptyTrash);
        waitFor(() -> stored(thrown) == null);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(Folder.NOTES, stored(alpha).folder);
    }

    @Test
    public void theToolbarLabelsColoursCopiesAndSharesANote() {
        BaseNote groceries = note(NoteType.LIST, "Groceries", Folder.NOTES, "", List.of("bread"));
        long id = insert(groceries);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Groceries"));

        // With no label to pick from, the labels screen opens.
        row(activity, "Groceries").performLongClick();
        choose(activity, R.id.AddLabels);
        waitFor(() -> "Labels".equals(activity.binding.title.getText().toString()));
        // Opening the labels screen this way is expected to set labelsChanged to TRUE in the
        // model.
        assertEquals(Boolean.TRUE, activity.getModel().labelsChanged.getValue());

        database.getObservableDao().insert(new Label("Home"));
        database.getObservableDao().insert(new Label("Shop"));
        pick(activity, R.id.Notes);
        waitFor(() -> texts(activity).contains("Groceries"));
        row(activity, "Groceries").performLongClick();
        choose(activity, R.id.AddLabels);
        TakeNoteTest.tap("Shop");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Shop is ticked and confirmed with the positive button, after which the note's labels
        // must be exactly Shop.
        waitFor(() -> stored(id).labels.equals(List.of("Shop")));

        row(activity, "Groceries").performLongClick();
        choose(activity, R.id.ChangeColor);
        TakeNoteTest.tap("From the images");
        // The "From the images" option is stored as NoteColor.INTELLIGENT.
        waitFor(() -> stored(id).color == NoteColor.INTELLIGENT);

        row(activity, "Groceries").performLongClick();
        choose(activity, R.id.Copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is the title, a blank line, and then each unchecked item as "[ ] " followed by
        // its text and a newline.
        assertEquals("Groceries\n\n[ ] bread\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity, "Groceries").performLongClick();
        choose(activity, R.id.Share);
        // Share starts a chooser, so the real send intent sits in EXTRA_INTENT; the selection ends
        // afterwards.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Groceries\n\n[ ] bread\n", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.getModel().selection.ids.isEmpty());
    }

    @Test
    public void moreExportsTheNoteToAFileToShareOrView() throws Exception {
        BaseNote plan = note(NoteType.NOTE, "Plan", Folder.NOTES, "step one", List.of());
        // Per the JSON check below, the first flag is bold, and the range 0 to 4 covers "step".
        plan.spans.add(new SpanRepresentation(true, false, false, false, false, 0, 4));
        insert(plan);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Plan"));
        row(activity, "Plan").performLongClick();
        SubMenu more = activity.binding.toolbar.getMenu().findItem(R.id.More).getSubMenu();
        // More must be visible for a single selection, since the exports sit in its submenu.
        assertTrue(activity.binding.toolbar.getMenu().findItem(R.id.More).isVisible());

        export(more, R.id.ExportTxt, "Share");
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        File exported = new File(activity.getCacheDir(), "exported");
        // The text export is the title, a blank line and the plain body, with no trailing newline
        // and no formatting.
        assertEquals("Plan\n\nstep one", Files.readString(new File(exported, "Plan.txt").toPath()));

        export(more, R.id.ExportHtml, "View");
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        // The view intent points at the file in the cache's exported directory.
        assertTrue(view.getData().toString().endsWith("/exported/Plan.html"));
        String html = Files.readString(new File(exported, "Plan.html").toPath());
        // The HTML puts the title in h1 and the bold span as b inside a left-to-right paragraph.
        assertTrue(html, html.contains("<h1>Plan</h1><p dir=\"ltr\"><b>step</b> one</p>"));

        export(more, R.id.ExportJson, "Share");
        JSONObject json = new JSONObject(Files.readString(new File(exported, "Plan.json").toPath()));
        assertEquals("step one", json.getString("body"));
        // The JSON export keeps the body and the span flags as they are stored.
        assertTrue(json.getJSONArray("spans").getJSONObject(0).getBoolean("bold"));
    }

    @Test
    public void theToolbarShowsTheItemsThatFitTheSelection() {
        insert("One", Folder.NOTES, 0L);
        insert("Two", Folder.NOTES, 0L);
        insert("Old", Folder.ARCHIVED, 0L);
        insert("Gone", Folder.DELETED, 0L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("Two"));

        row(activity, "One").performLongClick();
        // Expected ids follow menu order. One selected NOTES note shows every action, two leave
        // only More, Archive, Delete and Share, and the title hides while notes are selected.
        assertEquals(List.of(R.id.Pin, R.id.AddLabels, R.id.ChangeColor, R.id.Copy, R.id.More, R.id.Archive, R.id.Delete,
                R.id.Share), shown(activity));
        assertEquals(View.GONE, activity.binding.title.getVisibility());
        row(activity, "Two").performLongClick();
        assertEquals(List.of(R.id.More, R.id.Archive, R.id.Delete, R.id.Share), shown(activity));
        row(activity, "One").performClick();
        row(activity, "Two").performClick();
        // Tapping both notes deselects them, so no item shows and the title returns.
        assertEquals(List.of(), shown(activity));
        assertEquals(View.VISIBLE, activity.binding.title.getVisibility());

        pick(activity, R.id.Archived);
        waitFor(() -> texts(activity).contains("Old"));
        row(activity, "Old").performLongClick();
        // In Archived, Unarchive takes the place of Archive and Share is absent.
        assertEquals(List.of(R.id.Pin, R.id.AddLabels, R.id.ChangeColor, R.id.Copy, R.id.More, R.id.Delete, R.id.Unarchive),
                shown(activity));

        // Leaving the screen ends the selection.
        pick(activity, R.id.Deleted);
        assertEquals(List.of(), shown(activity));
        waitFor(() -> texts(activity).contains("Gone"));
        row(activity, "Gone").performLongClick();
        // In Deleted, Restore, EmptyTrash and DeleteForever replace Archive, Delete and Share.
        assertEquals(List.of(R.id.Pin, R.id.AddLabels, R.id.ChangeColor, R.id.Copy, R.id.More, R.id.Restore, R.id.EmptyTrash,
                R.id.DeleteForever), shown(activity));
    }

    private long insert(String title, Folder folder, long notebookId) {
        // Inserts an unpinned plain NOTE in the given folder and notebook and returns its new id.
        return insert(new BaseNote(0L, NoteType.NOTE, folder, NoteColor.DEFAULT, title, false, System.currentTimeMillis(),
                Collections.emptyList(), "", Collections.emptyList(), new ArrayList(), Collections.emptyList(),
                Collections.emptyList(), null, notebookId, ""));
    }

    private long insert(BaseNote note) {
        // The transaction's result is cast to Long, which callers use as the note's id.
        return (Long) com.bumptech.glide.RoomUtils.runInTransaction(database, new ActionHandler(7, database.getBaseNoteDao(), note));
    }

    private static BaseNote note(NoteType type, String title, Folder folder, String body, List<String> items) {
        // Each string becomes a ChecklistItem body, and the lists are mutable ArrayLists so tests
        // can add labels or spans before inserting.
        ArrayList<ChecklistItem> lines = new ArrayList<>();
        for (String text : items) {
            ChecklistItem item = new ChecklistItem();
            item.body = text;
            lines.add(item);
        }
        return new BaseNote(0L, type, folder, NoteColor.DEFAULT, title, false, System.currentTimeMillis(), new ArrayList<>(), body,
                new ArrayList<>(), lines, new ArrayList<>(), new ArrayList<>(), null, 0L, "");
    }

    private BaseNote stored(long id) {
        // Returns null once a note has been deleted for good, which the DeleteForever and
        // EmptyTrash checks rely on.
        return database.getBaseNoteDao().getById(id);
    }

    // Picks a toolbar item, which must be showing.
    private static void choose(MainActivity activity, int item) {
        // Checking visibility first means a test cannot pass by invoking an action the user could
        // not see.
        assertTrue(activity.binding.toolbar.getMenu().findItem(item).isVisible());
        activity.binding.toolbar.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    // Picks the export in the More menu, then the button of the dialog that offers the file.
    private static void export(SubMenu more, int item, String button) {
        // Remembering the latest dialog lets the wait tell when the export's own dialog has
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        more.performIdentifierAction(item, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The button is picked by its text, Share or View, in the dialog that offers the file.
        TakeNoteTest.tap(button);
        ShadowLooper.idleMainLooper();
    }

    private static List<Integer> shown(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        Menu menu = activity.binding.toolbar.getMenu();
        // Visible ids are collected in menu order, so expected lists in the tests are written in
        // that order.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                ids.add(menu.getItem(i).getItemId());
            }
        }
        return ids;
    }

    // Opens the drawer from the toolbar's button and taps the destination's row.
    public static void pick(MainActivity activity, int destination) {
        ArrayList<View> button = new ArrayList<>();
        // The navigation button is found by its content description, so the test depends on that
        // exact text.
        activity.binding.toolbar.findViewsWithText(button, "Open the menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        // The drawer must be showing after the button and closed once a destination is tapped.
        assertTrue(activity.binding.navigationView.isShown());
        activity.binding.navigationView.findViewById(destination).performClick();
        assertFalse(activity.binding.navigationView.isShown());
        ShadowLooper.idleMainLooper();
    }

    public static View row(MainActivity activity, String title) {
        View view = find(activity.binding.fragmentContainer, title);
        // Climbs from the matched text to the direct child of the RecyclerView, the whole card
        // that handles clicks and long clicks.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by contained text ignoring case, and the first match in tree order wins, so
        // "Old" could also match "Old plans"; an empty result throws IndexOutOfBoundsException.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    public static List<String> texts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        // Only the fragment container is read, so toolbar and drawer text never count.
        AppStartTest.collectTexts(activity.binding.fragmentContainer, texts);
        return texts;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds of 10 ms, about 10 s, each idling the main looper; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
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
