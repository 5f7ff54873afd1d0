/*
 * Exercises the database directly, without the UI. It covers the singleton provider under
 * concurrent first use, how a note is stored on disk, the main list query, emptying the trash,
 * label renaming, moving notes into a notebook, and refusal of a file that is not SQLite. The
 * fields are set when each test instance is built, so each test starts with the application's open
 * database. @After clears the singleton, and tests that need a fresh first open clear it
 * themselves before they start.
 */
package app.notes.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.backup2.NoteRepository;
import app.listeners.FolderActionCoroutineKt;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.Label;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotesDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initialisers run when the test instance is built, so the database is already open when
     * a test body starts.
     */
    private final SoltadexDatabase database = SoltadexDatabase.provider.getDatabase(app);
    private final BaseNoteDao notes = database.getBaseNoteDao();

    @After
    public void closeDatabase() {
        SoltadexDatabase.instance = null;
    }

    @Test
    public void twoThreadsAskingAtOnceGetTheSameDatabase() throws Exception {
        // Cleared so that both threads take the path that creates the database.
        SoltadexDatabase.instance = null;
        SoltadexDatabase[] got = new SoltadexDatabase[2];
        Thread[] threads = new Thread[2];
        // Both find no database yet and wait for the lock, held here.
        synchronized (SoltadexDatabase.provider) {
            for (int i = 0; i < 2; i++) {
                int n = i;
                threads[i] = new Thread(() -> got[n] = SoltadexDatabase.provider.getDatabase(app));
                threads[i].start();
            }
            for (Thread thread : threads) {
                // Both threads are BLOCKED on the provider's monitor before it is let go. Leaving
                // the block then admits them one at a time.
                while (thread.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(5);
                }
            }
        }
        threads[0].join();
        threads[1].join();

        // The second thread in must return the instance the first one made.
        assertSame(got[0], got[1]);
    }

    @Test
    public void aNoteIsSealedInTheFileAndPlainToTheCaller() {
        // The arguments are title, folder, pinned, timestamp and notebook id, and 0 is the
        // notebook id used for notes outside any notebook.
        long id = notes.insert(note("Groceries", Folder.NOTES, false, 1L, 0L));

        BaseNote read = notes.getById(id);
        assertEquals("Groceries", read.title);
        assertEquals("body of Groceries", read.body);

        // Opens the file a second time, read-only and without the DAO, to see what is actually
        // stored.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("SoltadexDatabase").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = file.rawQuery("SELECT title, body FROM BaseNote WHERE id = ?", new String[]{String.valueOf(id)})) {
            assertTrue(row.moveToFirst());
            // Both columns carry this prefix on disk, while getById above returned the plain text.
            assertTrue(row.getString(0).startsWith("RSE1:"));
            assertTrue(row.getString(1).startsWith("RSE1:"));
        } finally {
            file.close();
        }
    }

    @Test
    public void theMainListPutsPinnedFirstThenNewestAndHidesOtherFoldersAndLockedNotebooks() throws Exception {
        NotebookFolderDao notebooks = database.getNoteDao();
        long open = notebooks.insert(new NotebookFolderData(0L, "Trips", "", 1L, ""));
        // The only difference from Trips is the non-empty third field, and the note in this
        // notebook must stay out of the list.
        long locked = notebooks.insert(new NotebookFolderData(0L, "Private", "salt:hash", 1L, ""));
        notes.insert(note("older", Folder.NOTES, false, 2L, open));
        notes.insert(note("pinned", Folder.NOTES, true, 1L, 0L));
        notes.insert(note("archived", Folder.ARCHIVED, false, 9L, 0L));
        notes.insert(note("trashed", Folder.DELETED, false, 9L, 0L));
        notes.insert(note("locked", Folder.NOTES, false, 9L, locked));
        // Holds the list the observer received last.
        AtomicReference<List> shown = new AtomicReference<>();
        new NoteRepository(app).baseNotes.observeForever(value -> shown.set((List) value));

        // Written while the list is observed: the list follows the table.
        notes.insert(note("newest", Folder.NOTES, false, 3L, 0L));

        // pinned comes first even though its timestamp of 1 is the oldest. newest, at 3, comes
        // before older, at 2. The archived, trashed and locked notes, all at 9, are absent.
        List<String> expected = Arrays.asList("pinned", "newest", "older");
        // Polls up to 200 times, 10 ms apart, idling the main looper each time so the observer
        // receives updated values.
        for (int i = 0; i < 200 && (shown.get() == null || !expected.equals(titles(shown.get()))); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, titles(shown.get()));
    }

    @Test
    public void emptyingTheTrashDeletesOnlyDeletedNotes() {
        notes.insert(note("kept", Folder.NOTES, false, 1L, 0L));
        notes.insert(note("archived", Folder.ARCHIVED, false, 2L, 0L));
        notes.insert(note("trashed", Folder.DELETED, false, 3L, 0L));
        notes.insert(note("trashed too", Folder.DELETED, false, 4L, 0L));

        notes.emptyTrash();

        List<String> left = titles(notes.getAllNotes());
        // Sorted, because only which notes are left is checked here, not their order.
        Collections.sort(left);
        assertEquals(Arrays.asList("archived", "kept"), left);
    }

    @Test
    public void aLabelCannotBeRenamedOntoAnExistingName() {
        LabelDaoImpl labels = database.getObservableDao();
        labels.insert(new Label("Work"));
        labels.insert(new Label("Home"));

        // Renaming onto a name that already exists returns false, and both labels stay as they
        // were.
        assertFalse(labels.rename("Work", "Home"));
        assertEquals(Arrays.asList("Home", "Work"), labels.getAll());

        assertTrue(labels.rename("Work", "Office"));
        assertEquals(Arrays.asList("Home", "Office"), labels.getAll());
    }

    @Test
    public void movingNotesToANotebookChangesOnlyNotesFolderNotesAndCountsThem() throws Exception {
        long notebook = database.getNoteDao().insert(new NotebookFolderData(0L, "Trips", "", 1L, ""));
        long kept = notes.insert(note("kept", Folder.NOTES, false, 1L, 0L));
        long archived = notes.insert(note("archived", Folder.ARCHIVED, false, 2L, 0L));
        long[] ids = {kept, archived};

        NoteRepository repository = new NoteRepository(app);
        // Calls the Kotlin suspend function from Java through runBlocking, which passes it the
        // continuation.
        Object moved = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FolderActionCoroutineKt.moveNotesToFolder(repository, notebook, ids, continuation));
        // Only the note in NOTES moves, so the count is 1 of the 2 ids passed.
        assertEquals(1, moved);

        assertEquals(notebook, notes.getById(kept).notebookId);
        // The archived note keeps its notebook id of 0.
        assertEquals(0L, notes.getById(archived).notebookId);
    }

    @Test
    public void aDatabaseFileThatIsNotPlainSqliteIsRefusedAndLeftAsItIs() throws Exception {
        // The application opened the database at start; this is the first open of a new file.
        SoltadexDatabase.instance = null;
        // Deletes the database files, so the bytes written next are all the file holds.
        app.deleteDatabase("SoltadexDatabase");
        File file = app.getDatabasePath("SoltadexDatabase");
        byte[] content = "sealed by another engine, not SQLite".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);

        // getDatabase must throw IllegalStateException rather than open or replace the file.
        assertThrows(IllegalStateException.class, () -> SoltadexDatabase.provider.getDatabase(app));
        // No instance is kept after the failed open.
        assertNull(SoltadexDatabase.instance);
        // The file still holds exactly the bytes written.
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    /**
     * A note with no labels, images or other lists, and a body built from its title.
     */
    private static BaseNote note(String title, Folder folder, boolean pinned, long timestamp, long notebookId) {
        return new BaseNote(0L, NoteType.NOTE, folder, NoteColor.DEFAULT, title, pinned, timestamp, Collections.emptyList(),
                "body of " + title, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), null, notebookId, "");
    }

    /**
     * Casts each element to BaseNote, since the observer and the DAO both hand over a raw List.
     */
    private static List<String> titles(List list) {
        List<String> titles = new ArrayList<>();
        for (Object note : list) {
            titles.add(((BaseNote) note).title);
        }
        return titles;
    }
}
