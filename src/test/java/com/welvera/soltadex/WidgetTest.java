/*
 * Tests the widget setup flow. For a bound widget id, ConfigureWidget opens a chain of choice
 * dialogs, and the result is read back as the view Robolectric's shadow AppWidgetManager holds for
 * that id. configure binds the id to WidgetProvider and waits for the first dialog. The tests then
 * tap rows by position using SettingsTest's list, idle and waitFor. Finally they check the
 * activity result, the widget's texts, its background and the intent a click starts.
 */
package com.welvera.soltadex;

import static com.welvera.soltadex.SettingsTest.idle;
import static com.welvera.soltadex.SettingsTest.list;
import static com.welvera.soltadex.SettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import app.lock.PinStore;
import app.soltadex.room.NoteType;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.ConfigureWidget;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.room.SoltadexDatabase;
import com.welvera.soltadex.widget.WidgetProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getViewFor on this shadow returns the view last applied for a widget id, which is how the
     * tests see what the provider drew.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void aNewWidgetShowsTheChosenNoteInItsThemeAndHidesItOnceLocked() throws Exception {
        long id = SoltadexDatabase.provider.getDatabase(app).getBaseNoteDao()
                .insert(ReminderReceiverTest.note(NoteType.NOTE, "Groceries", "eggs", null));
        ConfigureWidget activity = configure(7);

        // Position 1 in the first dialog, then position 2 in the second. The assertions show these
        // pick the inserted note and the dark background.
        list().performItemClick(null, 1, 1);
        idle();
        list().performItemClick(null, 2, 2);
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent must carry back the configured id 7.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        View widget = widgets.getViewFor(7);
        assertEquals("Groceries", text(widget, R.id.NoteTitle));
        assertEquals("eggs", text(widget, R.id.NoteBody));
        assertEquals(app.getColor(R.color.widget_dark), ((ColorDrawable) widget.getBackground()).getColor());
        // A click on the widget starts TakeNote with the note id in "SelectedBaseNote".
        widget.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TakeNote.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getLongExtra("SelectedBaseNote", 0));

        // Stores a PIN for the note, then sends APPWIDGET_UPDATE for id 7. The redrawn widget
        // shows the locked title and an empty body instead of the note's text.
        PinStore.storePin(app, PinStore.noteKey(id), "1234");
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        idle();
        assertEquals(app.getString(R.string.locked), text(widgets.getViewFor(7), R.id.NoteTitle));
        assertEquals("", text(widgets.getViewFor(7), R.id.NoteBody));
    }

    @Test
    public void cancellingEitherStepLeavesNoWidgetAndANewStickyNoteIsOffered() throws Exception {
        // First case: the negative button on the first dialog. Second case: a row tap, then
        // cancel() on the second dialog. Both leave the activity finishing with RESULT_CANCELED.
        ConfigureWidget activity = configure(8);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = configure(9);
        list().performItemClick(null, 0, 0);
        idle();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Position 0 in both steps gives a widget titled sticky_new_note. Its click opens TakeNote
        // with no "SelectedBaseNote" extra.
        activity = configure(10);
        list().performItemClick(null, 0, 0);
        idle();
        list().performItemClick(null, 0, 0);
        idle();
        assertEquals(app.getString(R.string.sticky_new_note), text(widgets.getViewFor(10), R.id.NoteTitle));
        widgets.getViewFor(10).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TakeNote.class.getName(), open.getComponent().getClassName());
        assertFalse(open.hasExtra("SelectedBaseNote"));
    }

    private ConfigureWidget configure(int widgetId) throws InterruptedException {
        widgets.bindAppWidgetId(widgetId, new ComponentName(app, WidgetProvider.class));
        // Clears the latest dialog so the wait below sees only the dialog from this new activity,
        // not one left over from an earlier configure call.
        ShadowDialog.reset();
        ConfigureWidget activity = Robolectric.buildActivity(ConfigureWidget.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
