/*
 * Folder access. Reads go through QueryResultMapper or IdQuery and pass through unsealFolders,
 * which rebuilds each NotebookFolderData with name and password hash unsealed. Inserts run
 * ActionHandler kind 14 in a transaction. In the folder binder's SQL, nullif gives an id of 0 a
 * new row, and INSERT OR ABORT fails on an existing id instead of replacing it.
 */
package app.notes.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.lock.PinSecurity;
import app.notes.actions.ActionHandler;
import app.room.support.NoteStore;
import app.room.support.QueryResultMapper;
import app.soltadex.room.NotebookFolderData;

import com.bumptech.glide.RoomUtils;

import kotlin.Unit;

/**
 * The NotebookFolder DAO. Names and password hashes are stored sealed; reads hand them back
 * unsealed and writes seal them again (EntityBinder).
 */
public final class NotebookFolderDao extends dao.NoteDao {
    public final NoteStore db;
    public final EntityBinder adapter = new EntityBinder(EntityBinder.FOLDER, "INSERT OR ABORT INTO `NotebookFolder` (`id`,`name`,`passwordHash`,`createdAt`,`wallpaperName`) VALUES (nullif(?, 0),?,?,?,?)");

    public NotebookFolderDao(NoteStore db) {
        super(db);
        this.db = db;
    }

    // The folders with name and password hash unsealed.
    public static List unsealFolders(List folders) {
        PinSecurity security = PinSecurity.INSTANCE;
        ArrayList plain = new ArrayList(folders.size());
        for (Object item : folders) {
            NotebookFolderData folder = (NotebookFolderData) item;
            // New objects are built rather than the stored ones changed. id, createdAt and
            // wallpaperName pass through unchanged.
            plain.add(new NotebookFolderData(folder.id, security.decrypt(folder.name, "folderName"),
                    security.decrypt(folder.passwordHash, "folderHash"), folder.createdAt, folder.wallpaperName));
        }
        return plain;
    }

    // Every folder by id.
    public List<NotebookFolderData> getFolders() {
        return unsealFolders((List) RoomUtils.runInTransaction(db, new QueryResultMapper(27)));
    }

    // Returns the new folder's id.
    public long insert(NotebookFolderData folder) {
        return (Long) RoomUtils.runInTransaction(db, new ActionHandler(14, this, folder));
    }

    // The notebook with this id, unsealed, or null.
    public NotebookFolderData getFolder(long id) {
        NotebookFolderData folder = (NotebookFolderData) RoomUtils.runInTransaction(db, new IdQuery(4, id));
        // A missing id gives null. Otherwise the single row goes through the same unsealing as the
        // list.
        return folder == null ? null : (NotebookFolderData) unsealFolders(Collections.singletonList(folder)).get(0);
    }

    public void updateWallpaper(String wallpaperName, long id) {
        // Only the wallpaper column is written, and the statement is closed in finally even if
        // step fails.
        RoomUtils.runInTransaction(db, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("UPDATE NotebookFolder SET wallpaperName = ? WHERE id = ?");
            try {
                statement.bindText(1, wallpaperName);
                statement.bindLong(2, id);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }
}
