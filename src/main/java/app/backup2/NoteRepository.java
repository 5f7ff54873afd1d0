/*
 * Keeps the notes lists the activity shows in step with the database and carries out user actions
 * on notes. Two query holders, one for the Notes list and one for every note, feed showNotes and
 * showFolders. These filter the results into baseNotes, archivedNotes, deletedNotes and
 * searchResults whenever a holder gives a new result or the shown notebook, search folder or
 * keyword changes. Edits such as moving, deleting, labelling and importing are launched on a
 * background scope. Actions on the selection clear it first, so the screen leaves selection mode
 * before the write runs. Export and restore write files under the app cache.
 */
package app.backup2;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import app.listeners.CallbackAdapter;
import app.listeners.OpenLinkedNoteJobKt;
import app.livedata.LiveDataHolder;
import app.notes.actions.RestoreProgress;
import app.notes.dao.BaseNoteDao;
import app.notes.dao.DataTasks;
import app.notes.dao.NoteQuery;
import app.preferences.AppPreferences;
import androidx.lifecycle.MutableLiveData;
import app.room.support.QueryResultMapper;
import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Folder;
import app.soltadex.room.LabelUpdate;
import app.soltadex.room.NoteType;
import app.soltadex.room.NotebookFolderData;
import app.viewmodel.ActionMode;

import com.welvera.soltadex.room.SoltadexDatabase;

import coroutines.CoroutineUtils;
import coroutines.DispatchersHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scopes.ContextScope;

/**
 * The activity's view model for the notes: the settings, the notes list of the notebook shown,
 * those of the other folders, the selection, and backup import progress. Database work runs on its own IO scope.
 */
public class NoteRepository {
    public final Application application;
    public final SoltadexDatabase database;
    public final BaseNoteDao baseNoteDao;
    public final AppPreferences preferences;
    /**
     * Every launch runs here on the background dispatcher, so DAO calls inside launched blocks
     * stay off the main thread.
     */
    private final ContextScope scope = CoroutineUtils.scopeOf(DispatchersHolder.backgroundDispatcher);

    /**
     * Holds the ids of the selected notes. The bulk actions copy those ids and then clear it.
     */
    public final ActionMode selection = new ActionMode();
    /** The folder the note images are kept in, for the notes list to show them. */
    public final File imagesDir;

    /** The notebook shown: -1 every note, 0 the notes in no notebook. */
    public final MutableLiveData currentFolderId = new MutableLiveData(-1L);
    /** The notes of the Notes folder in the shown notebook, pinned first, newest first. */
    public final androidx.lifecycle.MutableLiveData baseNotes = new androidx.lifecycle.MutableLiveData();
    /** The notes of the Archived and Deleted folders, and of the folder the search screen shows. */
    public final androidx.lifecycle.MutableLiveData archivedNotes = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData deletedNotes = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData searchResults = new androidx.lifecycle.MutableLiveData();
    public final MutableLiveData searchFolder = new MutableLiveData(Folder.NOTES);
    /** The text typed on the search screen; its list keeps the notes that contain it. */
    public final MutableLiveData keyword = new MutableLiveData("");
    /** Set when the labels screen opens because there was no label to pick. */
    public final androidx.lifecycle.MutableLiveData labelsChanged = new androidx.lifecycle.MutableLiveData();

    /**
     * Set to running on the main thread when an import starts, and posted as finished from the
     * background once it ends.
     */
    public final androidx.lifecycle.MutableLiveData importProgress = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData exportProgress = new androidx.lifecycle.MutableLiveData();
    /** Whether the last backup import went through; read once its progress is over. */
    public final MutableLiveData importSucceeded = new MutableLiveData(Boolean.FALSE);

    /** The main list's order: pinned first, newest first. */
    private static final Comparator<BaseNote> PINNED_FIRST = Comparator.comparing((BaseNote note) -> !note.pinned).thenComparing(note -> -note.timestamp);

    /**
     * Supplies the list for the "every note" and "no notebook" views, which showNotes filters
     * further.
     */
    private final LiveDataHolder notesQuery;
    /**
     * Every note, those of protected notebooks too (a notebook opened with its password shows
     * them), then those the other folders show; both in the main list's order.
     */
    private final LiveDataHolder allNotes;

    public NoteRepository(Application application) {
        this.application = application;
        database = SoltadexDatabase.provider.getDatabase(application);
        baseNoteDao = database.getBaseNoteDao();
        preferences = AppPreferences.Companion.getInstance(application);
        imagesDir = com.bumptech.glide.StorageUtils.mediaFolder(application, "Images");
        // The holder is given the two tables the query reads and a mapping from the query rows to
        // notes.
        notesQuery = new LiveDataHolder(database, new String[]{"BaseNote", "NotebookFolder"},
                connection -> BaseNoteDao.toNoteList((List) new NoteQuery(baseNoteDao, 3).invoke(connection)));
        // The observers are registered with observeForever and have no owner, so they are never
        // removed by a lifecycle. Each one redraws from whichever values are already present.
        notesQuery.observeForever(new actions.LambdaObserver(0, value -> showNotes()));
        currentFolderId.observeForever(new actions.LambdaObserver(0, value -> showNotes()));
        allNotes = new LiveDataHolder(database, new String[]{"BaseNote", "NotebookFolder"}, this::allNotes);
        // One new result of every note updates both the folder lists and, for a notebook view, the
        // main list.
        allNotes.observeForever(new actions.LambdaObserver(0, value -> {
            showFolders();
            return showNotes();
        }));
        searchFolder.observeForever(new actions.LambdaObserver(0, value -> showFolders()));
        keyword.observeForever(new actions.LambdaObserver(0, value -> showFolders()));
    }

    // Every note, and every note but those in password-protected notebooks, as the Notes list
    // leaves them out.
    private Pair<List<BaseNote>, List<BaseNote>> allNotes(Object connection) {
        // Ids of notebooks with a non-empty password hash. Their notes are kept out of the second
        // list only.
        HashSet<Long> locked = new HashSet<>();
        for (Object item : (List) new QueryResultMapper(27).invoke(connection)) {
            NotebookFolderData folder = (NotebookFolderData) item;
            if (!folder.passwordHash.isEmpty()) {
                locked.add(folder.id);
            }
        }
        // The list is copied into an ArrayList before sorting, so the query result itself is not
        // reordered.
        ArrayList<BaseNote> every = new ArrayList<>(BaseNoteDao.toNoteList((List) new NoteQuery(baseNoteDao, 2).invoke(connection)));
        every.sort(PINNED_FIRST);
        ArrayList<BaseNote> visible = new ArrayList<>();
        for (BaseNote note : every) {
            if (!locked.contains(note.notebookId)) {
                visible.add(note);
            }
        }
        // first holds every note, locked notebooks included, and second leaves those notes out.
        // Both share the same order.
        return new Pair<>(every, visible);
    }

    private Object showFolders() {
        // Before the first result, the value is null and the folder lists stay unset.
        Pair notes = (Pair) allNotes.getValue();
        if (notes != null) {
            // The second list is used, so the Archived, Deleted and search lists never show notes
            // of password-protected notebooks.
            List all = (List) notes.getSecond();
            archivedNotes.setValue(inFolder(all, Folder.ARCHIVED));
            deletedNotes.setValue(inFolder(all, Folder.DELETED));
            // The search list is built from the current search folder first and then narrowed by
            // the keyword.
            searchResults.setValue(new CallbackAdapter(0, null, keyword.getValue()).apply(inFolder(all, (Folder) searchFolder.getValue())));
        }
        return Unit.INSTANCE;
    }

    /**
     * Keeps the input order and compares folders by identity, as enum constants.
     */
    private static ArrayList inFolder(List notes, Folder folder) {
        ArrayList shown = new ArrayList();
        for (Object item : notes) {
            if (((BaseNote) item).folder == folder) {
                shown.add(item);
            }
        }
        return shown;
    }

    /** The folder whose notes the search screen shows. */
    public void setFolder(Folder folder) {
        searchFolder.setValue(folder);
    }

    private Object showNotes() {
        // The value starts at -1 and is unboxed here, so it must never be set to null.
        long folderId = (Long) currentFolderId.getValue();
        List all;
        // For -1 or 0, the Notes-list query is used, and its result may be null until the first
        // load arrives.
        if (folderId <= 0L) {
            all = (List) notesQuery.getValue();
        } else {
            // A notebook's own notes, as the main list, but taken from every note.
            Pair notes = (Pair) allNotes.getValue();
            // For a notebook id, the full list is used, so a protected notebook opened with its
            // password shows its notes.
            all = notes == null ? null : (List) notes.getFirst();
        }
        // Nothing is published until the list needed for the current view has loaded.
        if (all == null) {
            return Unit.INSTANCE;
        }
        ArrayList<BaseNote> shown = new ArrayList<>();
        for (Object item : all) {
            // The AND binds tighter than the OR, so -1 keeps every row. Otherwise only NOTES rows
            // of that notebook are kept. For example, with id 0, an archived note with notebookId
            // 0 is dropped.
            if (folderId == -1L || ((BaseNote) item).notebookId == folderId && ((BaseNote) item).folder == Folder.NOTES) {
                shown.add((BaseNote) item);
            }
        }
        baseNotes.setValue(shown);
        return Unit.INSTANCE;
    }

    /** Runs a suspend block on this model's IO scope. */
    public void launch(Function2 block) {
        CoroutineUtils.launch(scope, null, block, 3);
    }

    /** Moves the selected notes into the folder and closes the selection. */
    public void moveSelected(Folder folder) {
        // The ids are copied into an array before clear, so the coroutine still knows which notes
        // to move once the selection is empty.
        long[] ids = CollectionsKt.toLongArray(selection.ids);
        selection.clear(true);
        launch((scope, continuation) -> {
            baseNoteDao.moveNotes(ids, folder);
            return Unit.INSTANCE;
        });
    }

    /** Deletes the selected notes for good, each in a transaction of its own, and closes the selection. */
    public void deleteSelectedForever() {
        long[] ids = CollectionsKt.toLongArray(selection.ids);
        selection.clear(true);
        // Each id gets its own launch, so the deletions run with no order between them.
        for (long id : ids) {
            launch((scope, continuation) -> OpenLinkedNoteJobKt.deleteNoteRowsInTransaction(this, id, (kotlin.coroutines.Continuation) continuation));
        }
    }

    public void emptyTrash() {
        // The selection is cleared even though the trash query does not use it.
        selection.clear(true);
        launch((scope, continuation) -> {
            baseNoteDao.emptyTrash();
            return Unit.INSTANCE;
        });
    }

    /** Gives the note these labels and closes the selection. */
    public void setLabels(long id, ArrayList labels) {
        selection.clear(true);
        launch((scope, continuation) -> {
            // A single-element list, because the DAO applies a list of label updates.
            ArrayList updates = new ArrayList();
            updates.add(new LabelUpdate(id, labels));
            baseNoteDao.labelUpdates.updateLabels(updates);
            return Unit.INSTANCE;
        });
    }

    /** The names of every label; call off the main thread. */
    public String[] getAllLabels() {
        // The DAO call is made on the calling thread.
        return baseNoteDao.getLabels().toArray(new String[0]);
    }

    /** The folder of this name in the cache, made when missing; the file provider serves it. */
    public File getDirectory(String name) {
        // The result of mkdirs is ignored. An existing directory is fine, and a failure shows up
        // later when the file is written.
        File directory = new File(application.getCacheDir(), name);
        directory.mkdirs();
        return directory;
    }

    /**
     * Writes the note to a file named after its title in the exported folder: format 0 plain
     * text, 1 JSON, 2 HTML. Call off the main thread.
     */
    public File exportNote(BaseNote note, int format) throws IOException, JSONException {
        String text;
        String extension;
        if (format == 0) {
            text = toText(note);
            extension = ".txt";
        } else if (format == 1) {
            text = toJson(note);
            extension = ".json";
        } else {
            // Styling is dropped only when the export style preference is exactly "none".
            text = toHtml(note, !preferences.exportStyle.getValue().equals("none"));
            extension = ".html";
        }
        // Characters that file systems reject become "_". For example, "a/b: c" becomes "a_b_ c".
        // A blank title gives "Untitled", and two notes with the same name write over each other's
        // file.
        String name = note.title.trim().isEmpty() ? "Untitled" : note.title.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        File file = new File(getDirectory("exported"), name + extension);
        // FileOutputStream truncates an existing file, and try-with-resources closes the stream
        // even when the write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** The title, then the note's text (bodyText). */
    public static String toText(BaseNote note) {
        // For example, the title "Shop" with body "eggs" gives "Shop\n\neggs", while an empty
        // title gives just "eggs".
        return note.title.isEmpty() ? bodyText(note) : note.title + "\n\n" + bodyText(note);
    }

    /** The body, or one line per checklist item ("[✓] milk"). */
    public static String bodyText(BaseNote note) {
        if (note.type == NoteType.NOTE) {
            return note.body;
        }
        StringBuilder text = new StringBuilder();
        for (Object item : note.items) {
            ChecklistItem line = (ChecklistItem) item;
            // Each checklist line ends with a newline, so the text ends with one too. An empty
            // checklist gives "".
            text.append(line.checked ? "[✓] " : "[ ] ").append(line.body).append('\n');
        }
        return text.toString();
    }

    /** The note as a page: its title, then the body (with its formatting when styled) or the checklist. */
    public static String toHtml(BaseNote note, boolean styled) {
        // The title is escaped for both the page title and the heading, so markup in it shows as
        // text.
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(Html.escapeHtml(note.title)).append("</title></head><body><h1>").append(Html.escapeHtml(note.title)).append("</h1>");
        if (note.type == NoteType.NOTE) {
            // An empty span list keeps the paragraph layout but drops bold, links and the other
            // formatting.
            List spans = styled ? note.spans : new ArrayList();
            html.append(Html.toHtml(com.bumptech.glide.NoteFieldUtils.toEditable(note.body, spans), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE));
        } else {
            html.append("<ul>");
            for (Object item : note.items) {
                ChecklistItem line = (ChecklistItem) item;
                html.append("<li><input type=\"checkbox\" disabled").append(line.checked ? " checked>" : ">")
                        .append(Html.escapeHtml(line.body)).append("</li>");
            }
            html.append("</ul>");
        }
        return html.append("</body></html>").toString();
    }

    private static String toJson(BaseNote note) throws JSONException {
        // The type and color are written by their enum names. Labels become a JSON array in their
        // stored order.
        JSONObject json = new JSONObject().put("type", note.type.name()).put("title", note.title)
                .put("timestamp", note.timestamp).put("color", note.color.name()).put("pinned", note.pinned)
                .put("labels", new JSONArray(note.labels));
        if (note.type == NoteType.NOTE) {
            return json.put("body", note.body).put("spans", com.bumptech.glide.NoteFieldUtils.spansToJson(note.spans)).toString(2);
        }
        JSONArray items = new JSONArray();
        for (Object item : note.items) {
            items.put(new JSONObject().put("body", ((ChecklistItem) item).body).put("checked", ((ChecklistItem) item).checked));
        }
        // toString(2) indents the output by two spaces for each level.
        return json.put("items", items).toString(2);
    }

    /** Every notebook folder; call off the main thread. */
    @SuppressWarnings("unchecked")
    public List<NotebookFolderData> folders() {
        return (List<NotebookFolderData>) database.getNoteDao().getFolders();
    }

    /** Keeps access to the picked folder and remembers it as the place for backups. */
    public void setBackupLocation(Uri uri) {
        // A persistable grant keeps access to the folder across restarts of the app.
        application.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // commit writes synchronously, on the calling thread.
        preferences.editor.putString("backupLocation", uri.toString()).commit();
    }

    /**
     * Imports the backup at uri. importProgress shows it running, then over; importSucceeded
     * tells whether it went through.
     */
    public void importBackup(Uri uri) {
        // setValue must run on the main thread, so importBackup has to be called there. The later
        // updates come from the background through postValue.
        importProgress.setValue(new RestoreProgress(0, 0, true, true));
        launch((receiver, continuation) -> {
            boolean restored;
            // Any Exception, including a wrapped interruption, only marks the import as failed.
            // The progress is always reset afterwards.
            try {
                restore(uri);
                restored = true;
            } catch (Exception e) {
                restored = false;
            }
            importSucceeded.postValue(restored);
            importProgress.postValue(new RestoreProgress(0, 0, false, false));
            return Unit.INSTANCE;
        });
    }

    // The restore runs in a work folder of the cache, removed afterwards.
    private void restore(Uri uri) {
        // The work folder has a fixed name, so two imports at the same time would share it.
        File workDir = new File(application.getCacheDir(), "restore_work");
        workDir.mkdirs();
        try {
            // runBlocking holds this background thread until RestoreBackup has finished.
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> new RestoreBackup(this, uri, workDir).invoke(continuation));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            // The work folder is deleted whether the restore succeeded or threw.
            kotlin.io.FilesKt.deleteRecursively(workDir);
        }
    }

    // What RestoreBackup reads under these names.
    public File getImagesDir() {
        return imagesDir;
    }

    public File getAudioDir() {
        // A media folder is looked up on every call rather than kept in a field, unlike imagesDir.
        return com.bumptech.glide.StorageUtils.mediaFolder(application, "Audios");
    }

    public androidx.lifecycle.MutableLiveData getProgress() {
        return importProgress;
    }

    /**
     * The label-update tasks of the DAO, handed out under this name.
     */
    public DataTasks getDataTasks() {
        return baseNoteDao.labelUpdates;
    }

    public BaseNoteDao getConverters() {
        return baseNoteDao;
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
    }
}
