/*
 * Gives the backup tests the running app, its database and a launched main activity, plus helpers
 * that work the file picker and dialogs the way a user would. The helpers act on the test thread
 * and drain the main looper, while the app's background work runs on its own threads. waitFor
 * joins the two by polling a condition and idling the looper between polls. The @After clears the
 * database singleton so each test opens the database anew.
 */
package app.backup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;

import com.welvera.soltadex.SoltadexApplication;
import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app started with its launcher, and what the backup tests do on the Settings screen. */
public abstract class SettingsTestBase {
    /**
     * One password for every export, import and the Drive vault, so a backup made in one step
     * opens in the next.
     */
    static final String PASSWORD = "twelve chars or more";

    SoltadexApplication app;
    SoltadexDatabase db;
    MainActivity activity;

    @Before
    public void start() {
        app = (SoltadexApplication) RuntimeEnvironment.getApplication();
        // Taken through the provider, so the tests and the app work on the same database instance.
        db = SoltadexDatabase.provider.getDatabase(app);
        // setup takes the activity through create, start and resume, so its views exist for
        // findViewById.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeDatabase() {
        // Clearing the singleton makes the next test's getDatabase open the database again.
        SoltadexDatabase.instance = null;
    }

    void openSettings() {
        com.welvera.soltadex.SettingsTest.openSettings(activity);
    }

    /** Taps the row, then picks the file in the document picker it opened. */
    void pick(int row, File file) {
        activity.findViewById(row).performClick();
        // The picker intent the row started; the chosen file's URI is sent back to it as an OK
        // result.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Drains the main looper so the result handler runs before pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the password in each field of the password dialog and continues. */
    void typePassword(String password) {
        // Drains first so the dialog opened by the step before is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every field gets the same text, so a dialog that asks for the password twice sees both
        // entries match.
        for (EditText field : find(dialog.getWindow().getDecorView(), EditText.class)) {
            field.setText(password);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The views of this type in the tree of view, in order. */
    static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A matching view is taken without searching inside it, so matches nested in a matching
        // view are not listed.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Lets the main looper and the background work run until the toast with this text shows. */
    void waitForToast(int text) throws InterruptedException {
        String expected = app.getString(text);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 2000 times, 20 ms apart, for about 40 seconds at most, idling the main
        // looper after each sleep so posted callbacks run.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false when the polling ends fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    List<BaseNote> notes() {
        return db.getBaseNoteDao().getAllNotes();
    }

    static BaseNote note(String title, long notebookId, List labels, List images) {
        // A plain NOTES note, not pinned, with timestamp 1000 and a body built from the title,
        // such as body of Groceries, which the local backup test checks.
        return new BaseNote(0L, NoteType.NOTE, Folder.NOTES, NoteColor.DEFAULT, title, false, 1000L, labels,
                "body of " + title, Collections.emptyList(), Collections.emptyList(), images, Collections.emptyList(), null,
                notebookId, "");
    }
}
