package com.welvera.soltadex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.SpanRepresentation;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TakeNoteTest {

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aWrittenNoteIsSavedOnLeavingAndReopensTheSame() {
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.title.setText("Groceries");
        note.binding.bodyInput.setText("Milk and bread");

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
        note.binding.bodyInput.setText("bold and struck");
        format(note, 0, 4, R.string.bold);
        format(note, 9, 15, R.string.strikethrough);

        note.onBackPressed();
        waitFor(note::isFinishing);

        Editable shown = open(TakeNote.class, notes().get(0).id).binding.bodyInput.getText();
        StyleSpan[] bold = shown.getSpans(0, 4, StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(9, shown.getSpanStart(shown.getSpans(9, 15, StrikethroughSpan.class)[0]));
    }

    @Test
    public void webAddressesAreLinkedOnceTypingStopsAndOnlyOverHttp() {
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.bodyInput.getText().append("see example.com or rtsp://example.org/x");

        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);

        URLSpan[] links = note.binding.bodyInput.getText().getSpans(0, 40, URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com", links[0].getURL());
    }

    @Test
    public void aSelectionLinkedToANoteIsSavedAndOpensThatNote() {
        long target = insert("Target");
        TakeNote note = open(TakeNote.class, 0L);
        note.binding.bodyInput.setText("see the target");
        format(note, 8, 14, R.string.link_to_note);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Target");
        waitFor(() -> notes().size() == 2);

        BaseNote stored = notes().get(0).id == target ? notes().get(1) : notes().get(0);
        SpanRepresentation link = (SpanRepresentation) stored.spans.get(0);
        assertEquals("rose://note/" + target, link.url);
        assertEquals(8, link.start);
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
        note.binding.bodyInput.getText().setSpan(new URLSpan("rose://note/99"), 0, 4, 0);
        note.binding.bodyInput.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(note.getString(R.string.link_target_missing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(note).getNextStartedActivity());
    }

    static void format(TakeNote note, int start, int end, int title) {
        note.binding.bodyInput.setSelection(start, end);
        RoboMenu menu = new RoboMenu(note);
        note.binding.bodyInput.getCustomSelectionActionModeCallback().onCreateActionMode(null, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(note.getString(title))) {
                ((RoboMenuItem) menu.getItem(i)).click();
            }
        }
    }

    /** Clicks the view under root that shows text. */
    static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static long insert(String title) {
        BaseNote note = new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, title, false, 1L, new ArrayList<>(),
                "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, 0L, "");
        long[] id = new long[1];
        Thread thread = new Thread(() -> id[0] = SoltadexDatabase.provider.getDatabase(RuntimeEnvironment.getApplication()).getBaseNoteDao().insert(note));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return id[0];
    }

    /** Launches the editor as the notes list does, and waits until it shows the note. */
    static <T extends app.listeners.BaseNoteActivity> T open(Class<T> type, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (id != 0L) {
            intent.putExtra("SelectedBaseNote", id);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> activity.binding.loadingView.getVisibility() == View.VISIBLE);
        return activity;
    }

    static List<BaseNote> notes() {
        return SoltadexDatabase.provider.getDatabase(RuntimeEnvironment.getApplication()).getBaseNoteDao().getAllNotes();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
