package com.welvera.soltadex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.soltadex.room.BaseNote;

import com.welvera.soltadex.room.SoltadexDatabase;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
