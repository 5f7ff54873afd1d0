package app.backup2;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.livedata.LiveDataHolder;
import app.notes.actions.RestoreProgress;
import app.notes.dao.Converters;
import app.notes.dao.DataTasks;
import app.notes.dao.NoteQuery;
import app.preferences.AppPreferences;
import app.preferences.ValueLiveData;
import app.room.support.QueryResultMapper;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NotebookFolderData;
import app.viewmodel.ActionMode;

import com.welvera.soltadex.room.SoltadexDatabase;

import coroutines.CoroutineUtils;
import coroutines.DispatchersHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function2;

import scopes.ContextScope;

/**
 * The activity's view model for the notes: the settings, the notes list of the notebook shown,
 * those of the other folders, the selection, and backup import progress. Database work runs on its own IO scope.
 */
public class NoteRepository {
    public final Application application;
    public final SoltadexDatabase database;
    public final Converters baseNoteDao;
    public final AppPreferences preferences;
    private final ContextScope scope = CoroutineUtils.scopeOf(DispatchersHolder.backgroundDispatcher);

    public final ActionMode selection = new ActionMode();
    /** The folder the note images are kept in, for the notes list to show them. */
    public final File adapterData;

    /** The notebook shown: -1 every note, 0 the notes in no notebook. */
    public final ValueLiveData currentFolderId = new ValueLiveData(-1L);
    /** The notes of the Notes folder in the shown notebook, pinned first, newest first. */
    public final androidx.lifecycle.a0_2 baseNotes = new androidx.lifecycle.a0_2();
    /** The notes of the Archived and Deleted folders, and of the folder the search screen shows. */
    public final androidx.lifecycle.a0_2 archivedNotes = new androidx.lifecycle.a0_2();
    public final androidx.lifecycle.a0_2 deletedNotes = new androidx.lifecycle.a0_2();
    public final androidx.lifecycle.a0_2 searchResults = new androidx.lifecycle.a0_2();
    public final ValueLiveData searchFolder = new ValueLiveData(Folder.NOTES);

    public final androidx.lifecycle.a0_2 importProgress = new androidx.lifecycle.a0_2();
    public final androidx.lifecycle.a0_2 exportProgress = new androidx.lifecycle.a0_2();
    /** Whether the last backup import went through; read once its progress is over. */
    public final ValueLiveData driveAuthorized = new ValueLiveData(Boolean.FALSE);

    private final LiveDataHolder notesQuery;
    private final LiveDataHolder allNotes;

    public NoteRepository(Application application) {
        this.application = application;
        database = SoltadexDatabase.provider.getDatabase(application);
        baseNoteDao = database.getBaseNoteDao();
        preferences = AppPreferences.Companion.getInstance(application);
        adapterData = com.bumptech.glide.e_2.m(application, "Images");
        notesQuery = new LiveDataHolder(database, new String[]{"BaseNote", "NotebookFolder"},
                connection -> Converters.toNoteList((List) new NoteQuery(baseNoteDao, 3).h(connection)));
        notesQuery.f(new actions.LambdaObserver(0, value -> showNotes()));
        currentFolderId.f(new actions.LambdaObserver(0, value -> showNotes()));
        allNotes = new LiveDataHolder(database, new String[]{"BaseNote", "NotebookFolder"}, this::visibleNotes);
        allNotes.f(new actions.LambdaObserver(0, value -> showFolders()));
        searchFolder.f(new actions.LambdaObserver(0, value -> showFolders()));
    }

    // Every note but those in password-protected notebooks, as the Notes list leaves them out;
    // pinned first, newest first.
    private List visibleNotes(Object connection) {
        HashSet<Long> locked = new HashSet<>();
        for (Object item : (List) new QueryResultMapper(27).invoke(connection)) {
            NotebookFolderData folder = (NotebookFolderData) item;
            if (!folder.passwordHash.isEmpty()) {
                locked.add(folder.id);
            }
        }
        ArrayList<BaseNote> notes = new ArrayList<>();
        for (Object item : Converters.toNoteList((List) new NoteQuery(baseNoteDao, 2).h(connection))) {
            if (!locked.contains(((BaseNote) item).notebookId)) {
                notes.add((BaseNote) item);
            }
        }
        notes.sort(Comparator.comparing((BaseNote note) -> !note.pinned).thenComparing(note -> -note.timestamp));
        return notes;
    }

    private Object showFolders() {
        List all = (List) allNotes.d();
        if (all != null) {
            archivedNotes.k(inFolder(all, Folder.ARCHIVED));
            deletedNotes.k(inFolder(all, Folder.DELETED));
            searchResults.k(inFolder(all, (Folder) searchFolder.d()));
        }
        return z5.k_2.a;
    }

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
        searchFolder.k(folder);
    }

    private Object showNotes() {
        List all = (List) notesQuery.d();
        if (all == null) {
            return z5.k_2.a;
        }
        long folderId = (Long) currentFolderId.d();
        ArrayList shown = new ArrayList();
        for (Object item : all) {
            if (folderId == -1L || ((BaseNote) item).notebookId == folderId) {
                shown.add(item);
            }
        }
        baseNotes.k(shown);
        return z5.k_2.a;
    }

    /** The same as selection, under the name the Kotlin callers use. */
    public ActionMode getSelectedIds() {
        return selection;
    }

    /** Runs a suspend block on this model's IO scope. */
    public void launch(Function2 block) {
        CoroutineUtils.launch(scope, null, block, 3);
    }

    /** Every notebook folder; call off the main thread. */
    @SuppressWarnings("unchecked")
    public List<NotebookFolderData> folders() {
        return (List<NotebookFolderData>) database.getNoteDao().getFolders();
    }

    /** Keeps access to the picked folder and remembers it as the place for backups. */
    public void setBackupLocation(Uri uri) {
        application.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        preferences.editor.putString("backupLocation", uri.toString()).commit();
    }

    /**
     * Imports the backup at uri. importProgress shows it running, then over; driveAuthorized
     * tells whether it went through.
     */
    public void importBackup(Uri uri) {
        importProgress.k(new RestoreProgress(0, 0, true, true));
        launch((receiver, continuation) -> {
            boolean restored;
            try {
                restore(uri);
                restored = true;
            } catch (Exception e) {
                restored = false;
            }
            driveAuthorized.i(restored);
            importProgress.i(new RestoreProgress(0, 0, false, false));
            return z5.k_2.a;
        });
    }

    // The restore runs in a work folder of the cache, removed afterwards.
    private void restore(Uri uri) {
        File workDir = new File(application.getCacheDir(), "restore_work");
        workDir.mkdirs();
        try {
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> new RestoreBackup(this, uri, workDir).invoke(continuation));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            kotlin.io.FilesKt.deleteRecursively(workDir);
        }
    }

    // What RestoreBackup reads under these names.
    public File getImagesDir() {
        return adapterData;
    }

    public File getAudioDir() {
        return com.bumptech.glide.e_2.m(application, "Audios");
    }

    public androidx.lifecycle.a0_2 getProgress() {
        return importProgress;
    }

    public DataTasks getDataTasks() {
        return baseNoteDao.labelUpdates;
    }

    public Converters getConverters() {
        return baseNoteDao;
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
    }
}
