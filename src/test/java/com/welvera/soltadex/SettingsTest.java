/*
 * Drives MainActivity's settings screen as a user would, through the drawer, row dialogs, a slider
 * and dialog buttons. It checks what lands in the default SharedPreferences and on screen. Every
 * test starts from the activity the controller field sets up. The after-method nulls the database
 * singleton and, through reflection, AppPreferences' cached instance. Other test classes import
 * the static helpers to drain the main looper, pick dialog rows and poll for results.
 */
package com.welvera.soltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.crash.CrashHandler;
import app.crash.CrashReporter;
import app.notes.actions.ActionHandler;
import app.preferences.AppPreferences;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.fragments.Notes;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    final SoltadexApplication app = (SoltadexApplication) RuntimeEnvironment.getApplication();
    /**
     * setup() drives the activity to resumed when the test object is built, so every test begins
     * on a shown screen. The theme and language tests read the recreated activity back from this
     * same controller.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    @After
    public void forgetSingletons() throws Exception {
        SoltadexDatabase.instance = null;
        // The instance field sits on AppPreferences.Companion and is not accessible, so it is
        // opened by reflection and set to null. The next test then does not find this test's
        // instance there.
        Field instance = AppPreferences.Companion.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(AppPreferences.Companion, null);
    }

    // Shows Settings as the user reaches it: the drawer's Settings row.
    public static MainActivity openSettings(MainActivity activity) {
        ArrayList<View> menu = new ArrayList<>();
        // Finds the toolbar's navigation button by its content description. menu.get(0) throws if
        // no view carries that exact text.
        activity.binding.toolbar.findViewsWithText(menu, "Open the menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menu.get(0).performClick();
        activity.binding.navigationView.findViewById(R.id.Settings).performClick();
        // Drains the looper so the drawer click and the navigation to Settings complete before the
        // caller reads any views.
        idle();
        return activity;
    }

    @Test
    public void listRowsAndSlidersAreStoredAndTheNotesListFollowsThem() throws Exception {
        SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(app);
        // Puts one note in the database so the notes list checked at the end has a card to
        // measure.
        com.bumptech.glide.RoomUtils.runInTransaction(database, new ActionHandler(7, database.getBaseNoteDao(), AppStartTest.note("Groceries")));
        MainActivity activity = openSettings(controller.get());
        assertEquals("List", value(activity, R.id.ViewRow));

        // Positions in each row's dialog: 1 on ViewRow, 2 on TextSizeRow and 0 on DateFormatRow.
        // The assertions below show these are Grid, Large and None.
        choose(activity, R.id.ViewRow, 1);
        choose(activity, R.id.TextSizeRow, 2);
        choose(activity, R.id.DateFormatRow, 0);
        SeekBar lines = activity.findViewById(R.id.MaxLines).findViewById(R.id.Slider);
        // Quick steps, each with its own save: the last one is what stays.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT}) {
            // onKeyDown is called directly on the SeekBar, so the arrow keys move it without focus
            // or key dispatch.
            lines.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Polling instead of a single idle() lets a save that completes later still be seen.
        // waitFor fails the test if "None" and a stored 9 don't both appear.
        waitFor(() -> value(activity, R.id.DateFormatRow).equals("None") && prefs.getInt("maxLinesToDisplayInNote.v1", 0) == 9);

        assertEquals("Grid", value(activity, R.id.ViewRow));
        assertEquals("Large", value(activity, R.id.TextSizeRow));
        // The stored values are lowercase keys, while the rows show capitalised labels.
        assertEquals("grid", prefs.getString("view", null));
        assertEquals("large", prefs.getString("textSize", null));
        assertEquals("none", prefs.getString("dateFormat", null));

        // A new Notes fragment builds its list under the stored settings. The waitFor lets its
        // first card be bound before any sizes are read.
        activity.navController.navigate(R.id.Notes, new Notes());
        waitFor(() -> activity.findViewById(R.id.NoteTitle) != null);
        TextView title = activity.findViewById(R.id.NoteTitle);
        // getTextSize returns pixels, so 20f is the pixel size expected for Large in this test
        // environment.
        assertEquals(20f, title.getTextSize(), 0.01f);
        assertEquals(View.GONE, activity.findViewById(R.id.NoteDate).getVisibility());
        assertEquals(9, ((TextView) activity.findViewById(R.id.NoteBody)).getMaxLines());
        View card = (View) title.getParent();
        // A card can be at most half the list's width only when the grid lays out two or more
        // columns.
        assertTrue(card.getWidth() * 2 <= activity.findViewById(R.id.RecyclerView).getWidth());
    }

    @Test
    public void themeAndLanguageRecreateTheScreen() {
        MainActivity activity = openSettings(controller.get());
        choose(activity, R.id.ThemeRow, 0);
        // Choosing a theme recreates the activity, so the controller now returns a new instance.
        // assertNotSame proves the recreation happened.
        MainActivity dark = controller.get();
        assertNotSame(activity, dark);
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits and drops the other
        // mode fields.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals("Dark", value(dark, R.id.ThemeRow));
        assertEquals(0xFF202124, dark.getColor(R.color.surface));

        choose(dark, R.id.LanguageRow, 1);
        MainActivity spanish = controller.get();
        // The choice is stored as "es" under uiLanguage. Every label checked afterwards comes from
        // the recreated activity's resources in that language.
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(app).getString("uiLanguage", null));
        assertEquals("Idioma", ((TextView) spanish.findViewById(R.id.LanguageRow).findViewById(R.id.Title)).getText().toString());
        assertEquals("Español", value(spanish, R.id.LanguageRow));
        assertEquals("Ajustes", spanish.binding.title.getText().toString());
        assertEquals("Nueva nota", ((TextView) spanish.binding.fab).getText().toString());
        assertEquals("Nueva lista", ((TextView) spanish.binding.addButton).getText().toString());
        assertEquals("Exportar una copia de seguridad cifrada", ((TextView) spanish.findViewById(R.id.ExportBackup)).getText().toString());
    }

    @Test
    public void aboutRowsOpenTheirLinksAndTheVersionIsShown() {
        MainActivity activity = openSettings(controller.get());
        List<String> opened = new ArrayList<>();
        // Each click must start one ACTION_VIEW activity. getNextStartedActivity consumes it, so
        // each row's intent is read in turn.
        for (int row : new int[]{R.id.Website, R.id.SourceCode, R.id.PrivacyPolicy, R.id.Channel}) {
            activity.findViewById(row).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        assertEquals(List.of("https://app.example/", "https://github.com/example-user/example-app",
                "https://app.example/privacidad/", "https://t.me/example_channel"), opened);
        assertEquals("Version 1.4.28", ((TextView) activity.findViewById(R.id.Version)).getText().toString());

        // With checkActivities(true), starting an activity that nothing resolves throws. The
        // screen turns that into the install_a_browser toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.Website).performClick();
        assertEquals(app.getString(R.string.install_a_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUncaughtExceptionIsShownSharedAndClearedInTheViewer() throws Exception {
        File report = CrashReporter.getReportFile(app);
        // Seven hundred lines of 18 characters make 12,600 characters. With the new crash entry,
        // the file is longer than the 10,000 characters the viewer shows.
        Files.write(report.toPath(), "older report line\n".repeat(700).getBytes(StandardCharsets.UTF_8));
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is saved and put back once the thread has ended, so later
        // tests keep it. The second argument is a lambda that does nothing.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app, (thread, error) -> { }));
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // join() returns only after the thread has died and its uncaught handler has run, so the
        // report is complete when it is read.
        crashing.join();
        Thread.setDefaultUncaughtExceptionHandler(installed);
        String written = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);

        MainActivity activity = openSettings(controller.get());
        String shown = ((TextView) viewer(activity).findViewById(android.R.id.message)).getText().toString();
        // The viewer shows only the tail of the file: exactly 10,000 characters that end the
        // written text. This tail still holds the new crash's type and exception class.
        assertEquals(10000, shown.length());
        assertTrue(written.endsWith(shown));
        assertTrue(shown, shown.contains("Type: CRASH") && shown.contains("java.lang.IllegalStateException"));

        // The positive button shares the report. The started intent wraps an ACTION_SEND whose
        // stream must read back the whole file, not just the shown tail.
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(written, new String(activity.getContentResolver().openInputStream(uri).readAllBytes(), StandardCharsets.UTF_8));

        // Neutral opens a confirmation, and its positive button deletes the file. Reopening the
        // viewer then shows the crash_report_empty text.
        press(viewer(activity), AlertDialog.BUTTON_NEUTRAL);
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(report.exists());
        assertEquals(app.getString(R.string.crash_report_empty), message(viewer(activity)));
    }

    @Test
    public void anUnknownLanguageAndABlankReportFallBack() throws Exception {
        // "fr" is not one of the row's choices. The row therefore shows "System default", and its
        // dialog checks position 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("uiLanguage", "fr").commit();
        // A report holding only newlines and a space is shown the same way as a missing report.
        Files.write(CrashReporter.getReportFile(app).toPath(), "\n \n".getBytes(StandardCharsets.UTF_8));
        MainActivity activity = openSettings(controller.get());

        assertEquals("System default", value(activity, R.id.LanguageRow));
        activity.findViewById(R.id.LanguageRow).performClick();
        assertEquals(0, list().getCheckedItemPosition());
        assertEquals(app.getString(R.string.crash_report_empty), message(viewer(activity)));
    }

    /**
     * Runs every task now due on the main looper. Posted work such as clicks, dialog results and
     * navigation then takes effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the Value text inside a settings row, which is the label of the row's current choice.
     */
    static String value(MainActivity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.Value)).getText().toString();
    }

    // Taps the row, then the choice at this position in its dialog.
    static void choose(MainActivity activity, int row, int position) {
        activity.findViewById(row).performClick();
        list().performItemClick(null, position, position);
        idle();
    }

    /**
     * Returns the first ListView found in the latest dialog's window. It throws if that dialog has
     * no list.
     */
    static ListView list() {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, found);
        return (ListView) found.get(0);
    }

    /**
     * Each call taps the CrashReport row again, so it opens a fresh dialog and returns it as the
     * latest one.
     */
    static AlertDialog viewer(MainActivity activity) {
        activity.findViewById(R.id.CrashReport).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Casts to AlertDialog and throws if the dialog is not one. The looper is drained afterwards
     * so the button's action completes.
     */
    static void press(android.app.Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /**
     * Walks the tree depth first, checking a parent before its children, so matches come back in
     * layout order.
     */
    static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Checks up to 1000 times, sleeping 20 ms and draining the looper between checks, which is
     * about 20 s at most. It then asserts once more, so a condition that never holds fails the
     * test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
