/*
 * Robolectric test that a home-screen widget bound to a note follows that note. It uses
 * TakeNoteTest's helpers to insert and open notes, pick sheet actions and poll. Widget id 5 is
 * bound to WidgetProvider, and the note id is stored under the preference key "widget:5". The test
 * renames the note, leaves the screen and waits for the widget's view to show the new title. It
 * then locks the note through the PIN dialogs and waits for the locked text.
 */
package com.welvera.soltadex.activities;

import static com.welvera.soltadex.activities.TakeNoteTest.find;
import static com.welvera.soltadex.activities.TakeNoteTest.sheet;
import static com.welvera.soltadex.activities.TakeNoteTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.EditText;
import android.widget.TextView;

import app.preferences.AppPreferences;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;
import com.welvera.soltadex.widget.WidgetProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetNoteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow keeps the view built from each widget's latest update, which getViewFor returns.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @After
    public void closeDatabase() {
        // Static fields outlive each test's Application, so the shared instance is cleared after
        // every test.
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aWidgetFollowsItsNotesEditAndLock() {
        long id = TakeNoteTest.insert("Groceries");
        // Without binding, id 5 belongs to no provider, so updates for it would have no view to
        // read.
        widgets.bindAppWidgetId(5, new ComponentName(app, WidgetProvider.class));
        // The key pairs widget 5 with the note. It is committed before the note is opened.
        AppPreferences.Companion.getInstance(app).editor.putLong("widget:5", id).commit();

        TakeNote note = TakeNoteTest.open(TakeNote.class, id);
        note.binding.title.setText("Shopping");
        // Leaving the note is what must push the new title to the widget, which the wait below
        // checks.
        note.onBackPressed();
        // The null check comes first because title() throws when the widget has no view yet.
        waitFor(() -> widgets.getViewFor(5) != null && "Shopping".equals(title()));

        sheet(TakeNoteTest.open(TakeNote.class, id), R.string.lock_note);
        // The same PIN goes into two dialogs in turn. Each call handles the one shown last.
        enterPin();
        enterPin();
        // A locked note shows the locked string in place of its title.
        waitFor(() -> app.getString(R.string.locked).equals(title()));
    }

    private String title() {
        return ((TextView) widgets.getViewFor(5).findViewById(R.id.NoteTitle)).getText().toString();
    }

    // Types the PIN into the PIN dialog shown last and confirms it.
    private static void enterPin() {
        // Runs pending main-thread work so the dialog has been shown before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), view -> view instanceof EditText)).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
