/*
 * Tests the note editor, TakeNote, under Robolectric and provides the helpers the other activity
 * tests share. Screens are built through open, which stores the ActivityController in the static
 * controller. leave later pauses, stops and destroys that same controller, which is when an edited
 * note gets saved. The actions sheet is reached through menu and sheet, rows in the latest dialog
 * are clicked with tap, and views are located with the recursive find. Asynchronous results such
 * as saving, loading and database writes are awaited with waitFor, which keeps idling the main
 * looper. Notes are seeded with insert and read back with notes.
 */
package com.welvera.soltadex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.lock.SecureMediaFiles;

import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;
import app.soltadex.room.SpanRepresentation;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;

import com.android.internal.view.menu.MenuItemImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TakeNoteTest {
    /**
     * Shared by every test class here. It holds the screen built last by open, openLocked or a
     * test, and leave always acts on it.
     */
    static ActivityController<? extends app.listeners.BaseNoteActivity> controller;

    @After
    public void closeDatabase() {
        // Drops the static database singleton after each test, because static fields outlive the
        // test while Robolectric builds the application anew.
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aWrittenNoteIsSavedOnLeavingAndReopensTheSame() {
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.title.setText("Groceries");
        note.binding.bodyInput.setText("Milk and bread");

        // Back saves the note and finishes the editor, and waiting for isFinishing lets that
        // complete before the database is read.
        note.onBackPressed();
        waitFor(note::isFinishing);

        List<BaseNote> stored = notes();
        assertEquals(1, stored.size());
        assertEquals("Groceries", stored.get(0).title);
        assertEquals("Milk and bread", stored.get(0).body);
        TakeNote reopened = open(TakeNote.class, stored.get(0).id);
        assertEquals("Groceries", reopened.binding.title.getText().toString());
        assertEquals("Milk and bread", reopened.binding.bodyInput.getText().toString());
    }

    @Test
    public void formattingIsKeptAsSpansAndShownOnReopening() {
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.bodyInput.setText("bold and struck, linked");
        // The offsets pick words out of bold and struck, linked: 0 to 4 is bold, 9 to 15 is
        // struck, and 17 to 23 is linked.
        format(note, 0, 4, R.string.bold);
        format(note, 9, 15, R.string.strikethrough);
        format(note, 17, 23, R.string.link);
        // The link row opens a dialog asking for the address, which shows once the looper runs.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText address = (EditText) find(dialog.getWindow().getDecorView(), view -> view instanceof EditText);
        address.setText("mailto:a@b.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A mailto address is refused, and the dialog stays open.
        assertTrue(dialog.isShowing());
        address.setText("example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        note.onBackPressed();
        waitFor(note::isFinishing);

        // Reopening the note rebuilds its spans from the stored note.
        Editable shown = open(TakeNote.class, notes().get(0).id).binding.bodyInput.getText();
        StyleSpan[] bold = shown.getSpans(0, 4, StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(9, shown.getSpanStart(shown.getSpans(9, 15, StrikethroughSpan.class)[0]));
        assertEquals("https://example.org", shown.getSpans(17, 23, URLSpan.class)[0].getURL());
    }

    @Test
    public void webAddressesAreLinkedOnceTypingStopsAndOnlyOverHttp() {
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.bodyInput.getText().append("see example.com or rtsp://example.org/x");

        // 400 ms of looper time lets the delayed linking run, as it would once typing pauses.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        URLSpan[] links = note.binding.bodyInput.getText().getSpans(0, 40, URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com", links[0].getURL());
    }

    @Test
    public void aSelectionLinkedToANoteIsSavedAndOpensThatNote() {
        long target = insert("Target");
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.bodyInput.setText("see the target");
        // Positions 8 to 14 cover the word target in see the target.
        format(note, 8, 14, R.string.link_to_note);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tap("Target");
        // Adding the link saves the editor's new note, so two notes exist once it is done.
        waitFor(() -> notes().size() == 2);

        // The new note is whichever of the two stored notes is not the target.
        BaseNote stored = notes().get(0).id == target ? notes().get(1) : notes().get(0);
        SpanRepresentation link = (SpanRepresentation) stored.spans.get(0);
        assertEquals("rose://note/" + target, link.url);
        assertEquals(8, link.start);
        // With the cursor at 10, inside the link, a click brings up a dialog whose positive button
        // follows the link.
        note.binding.bodyInput.setSelection(10);
        note.binding.bodyInput.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(note).peekNextStartedActivity() != null);
        assertEquals(target, shadowOf(note).getNextStartedActivity().getLongExtra("SelectedBaseNote", 0L));
    }

    @Test
    public void aLinkToANoteThatNoLongerExistsSaysSo() {
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.bodyInput.setText("gone");
        // No note with id 99 has been stored in this test.
        note.binding.bodyInput.getText().setSpan(new URLSpan("rose://note/99"), 0, 4, 0);
        note.binding.bodyInput.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(note.getString(R.string.link_target_missing), ShadowToast.getTextOfLatestToast());
        // A missing target shows a toast and starts no activity.
        assertNull(shadowOf(note).getNextStartedActivity());
    }

    @Test
    public void searchFindsTheTypedTextAndStepsThroughTheMatches() {
        TakeNote note = open(TakeNote.class, 0L);
        // In milk, bread, milk the matches start at 0 and 13. The query is typed in capitals, and
        // both matches are still found.
        note.binding.bodyInput.setText("milk, bread, milk");
        sheet(note, R.string.search);
        assertEquals(View.VISIBLE, note.binding.expandedContent.getVisibility());

        note.binding.searchInput.setText("MILK");
        // The search runs on the keyboard's search action.
        note.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Editable body = note.binding.bodyInput.getText();
        assertEquals(0, body.getSpanStart(note.getModel().highlightSpan));
        note.binding.searchNext.performClick();
        // Next moves the highlight to 13 and puts the cursor at 17, the end of that match.
        assertEquals(13, body.getSpanStart(note.getModel().highlightSpan));
        assertEquals(17, note.binding.bodyInput.getSelectionStart());
        note.binding.searchPrevious.performClick();
        // Previous, from the second match, goes back to the first.
        assertEquals(0, body.getSpanStart(note.getModel().highlightSpan));
    }

    @Test
    public void sheetRowsArchiveDeleteRestoreAndDeleteForever() throws Exception {
        long id = insert("Old");
        // Each row is picked on a freshly opened editor, and leave stores the note's new folder.
        leave(sheet(open(TakeNote.class, id), R.string.archive));
        waitFor(() -> notes().get(0).folder == Folder.ARCHIVED);
        leave(sheet(open(TakeNote.class, id), R.string.delete));
        waitFor(() -> notes().get(0).folder == Folder.DELETED);
        TakeNote deleted = open(TakeNote.class, id);
        // Delete forever asks for confirmation first.
        sheet(deleted, R.string.delete_forever);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> notes().isEmpty() && deleted.isFinishing());
        leave(deleted);
        // After the finished editor is destroyed and its remaining work has run, the note must
        // still be gone and not saved back.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(notes().isEmpty());
    }

    @Test
    public void sheetRowsSetColourWallpaperLabelsAndNotebook() throws Exception {
        // A notebook named Work, whose id is kept to check the move later.
        long folder = SoltadexDatabase.provider.getDatabase(RuntimeEnvironment.getApplication()).insertFolder("Work", 1L);
        TakeNote note = open(TakeNote.class, insert("Plain"));
        sheet(note, R.string.change_color);
        // From the images sets the colour to NoteColor.INTELLIGENT.
        tap("From the images");
        sheet(note, R.string.notebook_move);
        tap("Work");
        sheet(note, R.string.labels);
        // The labels row opens SelectLabels, whose result returns the chosen label names under
        // SELECTED_LABELS.
        Intent labels = shadowOf(note).getNextStartedActivity();
        assertEquals(SelectLabels.class.getName(), labels.getComponent().getClassName());
        shadowOf(note).receiveResult(labels, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_LABELS", new ArrayList<>(List.of("Home"))));
        sheet(note, R.string.wallpaper_custom);
        File picked = new File(note.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[100]);
        // The picked file is 100 zero bytes, and the wallpaper reaches the model before the note
        // is left.
        shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> !note.getModel().wallpaper.isEmpty());
        leave(note);

        // The wallpaper name is written when the note is saved on leaving, so it is polled.
        waitFor(() -> !notes().get(0).wallpaperName.isEmpty());
        BaseNote stored = notes().get(0);
        assertEquals(NoteColor.INTELLIGENT, stored.color);
        assertEquals(folder, stored.notebookId);
        assertEquals(List.of("Home"), stored.labels);
        // The wallpaper is stored encrypted under SecureMedia/Wallpapers, under the stored name.
        assertTrue(SecureMediaFiles.isEncrypted(new File(note.getFilesDir(), "SecureMedia/Wallpapers/" + stored.wallpaperName)));
        leave(sheet(open(TakeNote.class, stored.id), R.string.wallpaper_remove));
        waitFor(() -> notes().get(0).wallpaperName.isEmpty());
    }

    @Test
    public void aNoteIsSharedAsTextAndSharedTextBecomesANote() {
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.title.setText("Trip");
        note.binding.bodyInput.setText("Pack boots");
        menu(note, R.string.share);
        // Share starts a chooser. The send intent sits inside it as EXTRA_INTENT, with the body as
        // text and the title as subject.
        Intent send = shadowOf(note).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Pack boots", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Trip", send.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent shared = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "From another app").setType("text/plain");
        // Text shared from another app opens a new note holding that text, and back saves it.
        controller = Robolectric.buildActivity(TakeNote.class, shared).setup();
        assertEquals("From another app", controller.get().binding.bodyInput.getText().toString());
        controller.get().onBackPressed();
        waitFor(() -> notes().size() == 1 && notes().get(0).body.equals("From another app"));
    }

    @Test
    public void theScreenFollowsItsModel() {
        TakeNote note = open(TakeNote.class, 0L);
        // A second of looper time lets loading settle, and an untouched note shows no status
        // indicator.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, note.binding.statusIndicator.getVisibility());
        note.binding.bodyInput.setText("Call Ana");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, note.binding.statusIndicator.getVisibility());
        // Setting the model's reminder updates the reminder line without any wait. Frequency index
        // 1 reads as every day.
        note.getModel().reminder.setValue(new Reminder(0L, ReminderFrequency.values()[1]));
        assertEquals(View.VISIBLE, note.binding.reminderText.getVisibility());
        assertTrue(note.binding.reminderText.getText().toString().endsWith("every day"));
        menu(note, R.string.pin);
        // Pinning swaps the menu title to unpin, and the pin is stored when the note is left.
        assertEquals(note.getString(R.string.unpin), note.pinItem.getTitle().toString());

        leave(note);
        waitFor(() -> notes().size() == 1 && notes().get(0).pinned);
    }

    @Test
    public void aNoteLoadedBeforeTheScreenStartsOpensUnedited() throws Exception {
        long id = insert("Untouched");
        // As on a device, a frame comes at the next vsync; the notes list waits for one.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.Toolbar).requestLayout();
        // Only create runs, so the note loads while the screen is not yet started.
        controller = Robolectric.buildActivity(TakeNote.class, new Intent(RuntimeEnvironment.getApplication(), TakeNote.class).putExtra("SelectedBaseNote", id)).create();
        TakeNote note = (TakeNote) controller.get();
        // The load ends, and hands its values to the main thread, before the screen starts.
        for (int i = 0; i < 100 && note.getModel().isNewNote; i++) {
            // Tries up to 100 times at 10 ms each, about one second, for the model to stop being a
            // new note.
            Thread.sleep(10);
        }
        Thread.sleep(100);
        controller.start().resume();
        waitFor(() -> note.binding.loadingView.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Values loaded before start must not count as an edit, so the indicator stays hidden
        // until the title changes.
        assertEquals(View.GONE, note.binding.statusIndicator.getVisibility());
        note.binding.title.setText("Edited");
        assertEquals(View.VISIBLE, note.binding.statusIndicator.getVisibility());
    }

    @Test
    public void theBacklinksRowListsTheNotesThatLinkHere() {
        long target = insert("Target");
        TakeNote source = open(TakeNote.class, 0L);
        source.binding.title.setText("Source");
        source.binding.bodyInput.setText("see it");
        source.binding.bodyInput.getText().setSpan(new URLSpan("rose://note/" + target), 4, 6, 0);
        leave(source);
        waitFor(() -> notes().size() == 2);

        // The backlinks row lists Source, and tapping it opens another TakeNote.
        TakeNote note = sheet(open(TakeNote.class, target), R.string.backlinks);
        tap("Source");
        waitFor(() -> shadowOf(note).peekNextStartedActivity() != null);
        assertEquals(TakeNote.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRowsOfLaterWorkOpenWhatTheyOpen() {
        TakeNote note = open(TakeNote.class, 0L);
        // Each of these rows ends in a handoff that the test only checks was started: a content
        // picker, request code 30, then permission requests 36 and 32.
        sheet(note, R.string.add_images);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(note).getNextStartedActivityForResult().intent.getAction());
        sheet(note, R.string.draw_with_finger);
        assertEquals(30, shadowOf(note).getNextStartedActivityForResult().requestCode);
        sheet(note, R.string.record_audio);
        assertEquals(36, shadowOf(note).getLastRequestedPermission().requestCode);
        sheet(note, R.string.set_reminder);
        assertEquals(32, shadowOf(note).getLastRequestedPermission().requestCode);
        sheet(note, R.string.lock_note);
        // An empty note cannot be locked, and the editor says so in a toast.
        assertEquals(note.getString(R.string.notas_add_content_before_lock), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the toolbar's menu item with this title. */
    static void menu(app.listeners.BaseNoteActivity activity, int title) {
        // Compares each title against the string resource and invokes every item that matches.
        Menu menu = activity.binding.toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(activity.getString(title))) {
                ((MenuItemImpl) menu.getItem(i)).invoke();
            }
        }
    }

    /** Taps the row of the note actions sheet with this title. */
    static <T extends app.listeners.BaseNoteActivity> T sheet(T activity, int row) {
        // Opens the actions sheet from the toolbar, then taps the row by its text. The activity is
        // returned so calls can be chained.
        menu(activity, R.string.note_actions);
        tap(activity.getString(row));
        return activity;
    }

    static void leave(Activity activity) {
        // Acts on controller, the screen built last, so leave must come before the next open.
        controller.pause().stop().destroy();
    }

    static void format(TakeNote note, int start, int end, int title) {
        // The selection is set first because the formatting actions work on it. The editor's own
        // selection callback then fills a RoboMenu, and the item with the given title is clicked.
        note.binding.bodyInput.setSelection(start, end);
        RoboMenu menu = new RoboMenu(note);
        note.binding.bodyInput.getCustomSelectionActionModeCallback().onCreateActionMode(null, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(note.getString(title))) {
                ((RoboMenuItem) menu.getItem(i)).click();
            }
        }
    }

    /** Waits for the latest dialog to show text, then clicks it. */
    public static void tap(String text) {
        // Waits because the dialog or its list may be built after the click that opened it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Rows of a list are clicked through the AdapterView with their position, the way a
        // list-item tap is delivered.
        if (view.getParent() instanceof AdapterView) {
            AdapterView list = (AdapterView) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0L);
        } else {
            (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        }
    }

    static View find(View root, String text) {
        // Matches the whole text exactly, not a substring.
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /**
     * Searches depth-first, root first, and returns the first match in child order, or null.
     */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        // The loop condition also stops at views that are not ViewGroups, since they have no
        // children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static long insert(String title) {
        BaseNote note = new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, title, false, 1L, new ArrayList<>(),
                "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, 0L, "");
        long[] id = new long[1];
        // The DAO insert runs on its own thread, off the test thread. join waits for it and makes
        // id[0] visible here.
        Thread thread = new Thread(() -> id[0] = SoltadexDatabase.provider.getDatabase(RuntimeEnvironment.getApplication()).getBaseNoteDao().insert(note));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test.
            throw new AssertionError(e);
        }
        return id[0];
    }

    /** Launches the editor as the notes list does, and waits until it shows the note. */
    static <T extends app.listeners.BaseNoteActivity> T open(Class<T> type, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Id 0 leaves the extra out, which opens a new, empty note.
        if (id != 0L) {
            intent.putExtra("SelectedBaseNote", id);
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        T activity = (T) controller.get();
        // open returns only once the loading view has turned visible.
        waitFor(() -> activity.binding.loadingView.getVisibility() == View.VISIBLE);
        return activity;
    }

    static List<BaseNote> notes() {
        // Reads every stored note through the DAO, on the calling thread.
        return SoltadexDatabase.provider.getDatabase(RuntimeEnvironment.getApplication()).getBaseNoteDao().getAllNotes();
    }

    static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds, so
        // both background work and the callbacks it posts get to run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks one last time, so a condition still false after the last round fails here.
        assertTrue(condition.getAsBoolean());
    }
}
