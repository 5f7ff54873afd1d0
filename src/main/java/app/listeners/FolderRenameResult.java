package app.listeners;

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
            if (folder.id == id) {
                found = folder;
            } else if (folder.name.equalsIgnoreCase(name)) {
                return DUPLICATE;
            }
        }
        if (found == null) {
            return NOT_FOUND;
        }
        String sealed = PinSecurity.INSTANCE.encrypt(name, "folderName");
        com.bumptech.glide.RoomUtils.runInTransaction(repository.database, connection -> {
            k1.c_2 statement = ((k1.a_2) connection).s("UPDATE NotebookFolder SET name = ? WHERE id = ?");
            try {
                statement.e(sealed, 1);
                statement.c(2, id);
                statement.p();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
        return SUCCESS;
    }
}
