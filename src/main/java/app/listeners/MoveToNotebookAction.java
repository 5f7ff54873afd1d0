/*
 * Action run when a notebook is chosen for the selected notes. It launches the move on the
 * repository's scope and clears the selection right away.
 */
package app.listeners;

import app.backup2.NoteRepository;
import app.soltadex.room.NotebookFolderData;

import com.welvera.soltadex.activities.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Moves the selected notes into a notebook (none when folder is null) and closes the selection.
 */
public final class MoveToNotebookAction implements Function0 {
    public final MainActivity activity;
    public final long[] noteIds;
    public final NotebookFolderData folder;

    public MoveToNotebookAction(MainActivity activity, long[] noteIds, NotebookFolderData folder) {
        this.activity = activity;
        this.noteIds = noteIds;
        this.folder = folder;
    }

    @Override
    public Object invoke() {
        NoteRepository repository = activity.getModel();
        // Folder id 0 stands for no notebook, so a null folder takes the notes out of any
        // notebook.
        long folderId = folder == null ? 0L : folder.id;
        repository.launch((scope, continuation) -> FolderActionCoroutineKt.moveNotesToFolder(repository, folderId, noteIds, (kotlin.coroutines.Continuation) continuation));
        // The move runs in the launched coroutine, so the selection is cleared without waiting;
        // the ids are already held in noteIds.
        repository.selection.clear(true);
        return Unit.INSTANCE;
    }
}
