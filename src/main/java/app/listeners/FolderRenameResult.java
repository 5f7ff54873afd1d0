/*
 * Lists the possible outcomes of renaming a notebook, and rename produces one of them. rename
 * reads every notebook once, returning DUPLICATE on the first other notebook whose name matches
 * and NOT_FOUND when the id is absent; otherwise it stores the encrypted new name.
 */
package app.listeners;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.backup2.NoteRepository;
import app.lock.PinSecurity;
import app.soltadex.room.NotebookFolderData;

import java.util.List;

import kotlin.Unit;

/**
 * The outcome of renaming a notebook.
 */
public enum FolderRenameResult {
    NOT_FOUND,
    DUPLICATE,
    SUCCESS,
    DELETED;

    /** Renames notebook id to name unless another notebook has that name; call off the main thread. */
    public static FolderRenameResult rename(long id, String name, NoteRepository repository) {
        List folders = repository.folders();
        NotebookFolderData found = null;
        for (Object item : folders) {
            NotebookFolderData folder = (NotebookFolderData) item;
            // The notebook being renamed is never checked against itself, so renaming "Work" to
            // "work" succeeds.
            if (folder.id == id) {
                found = folder;
            } else if (folder.name.equalsIgnoreCase(name)) {
                return DUPLICATE;
            }
        }
        if (found == null) {
            return NOT_FOUND;
        }
        // The name is stored encrypted, so the UPDATE binds the sealed text, not the typed name.
        String sealed = PinSecurity.INSTANCE.encrypt(name, "folderName");
        com.bumptech.glide.RoomUtils.runInTransaction(repository.database, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE NotebookFolder SET name = ? WHERE id = ?");
            try {
                statement.bindText(1, sealed);
                statement.bindLong(2, id);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
        return SUCCESS;
    }
}
