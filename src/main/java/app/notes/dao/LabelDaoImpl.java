/*
 * Reads go through the QueryResultMapper queries and come back unsealed and re-sorted by
 * plainValues. A lookup by name reads every stored value and unseals each in turn (storedValue).
 * Writes then target the row by the stored form found. insert, rename and delete each do their
 * lookup and their write in one transaction.
 */
package app.notes.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.livedata.LiveDataHolder;
import app.lock.PinSecurity;
import app.notes.actions.ActionHandler;
import app.room.support.NoteStore;
import app.room.support.QueryResultMapper;
import app.soltadex.room.Label;

import com.bumptech.glide.RoomUtils;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;

/**
 * The Label DAO. Label values are stored sealed, and sealing gives the same name a different
 * stored form each time, so names are matched after unsealing, never by the stored value alone.
 */
public final class LabelDaoImpl {
    public final NoteStore db;
    public final EntityBinder entityAdapter = new EntityBinder(EntityBinder.LABEL, null);
    public final EntityBinder labelAdapter = entityAdapter;
    /**
     * Created once by observeValues and then reused.
     */
    public LiveDataHolder values;

    public LabelDaoImpl(NoteStore db) {
        this.db = db;
    }

    // The label names in name order, kept current after each write to Label.
    public synchronized androidx.lifecycle.LiveData observeValues() {
        // synchronized, so concurrent first calls share a single holder and table observer.
        if (values == null) {
            values = new LiveDataHolder(db, new String[]{"Label"}, connection -> plainValues((List) new QueryResultMapper(25).invoke(connection)));
        }
        return values;
    }

    public List<String> getAll() {
        return plainValues((List) RoomUtils.runInTransaction(db, new QueryResultMapper(26)));
    }

    // Returns false, and adds nothing, when a label of that name exists.
    public boolean insert(Label label) {
        return (Boolean) RoomUtils.runInTransaction(db, connection -> {
            // The name check and the insert run in the same transaction.
            if (storedValue((SQLiteConnection) connection, label.value) != null) {
                return false;
            }
            new ActionHandler(12, this, label).invoke(connection);
            return true;
        });
    }

    // Returns false, and renames nothing, when another label already has the new name.
    public boolean rename(String oldName, String newName) {
        return (Boolean) RoomUtils.runInTransaction(db, connection -> {
            // Renaming a label to its own name skips the clash check, since the only match would
            // be itself. The label is then resealed and true is returned.
            if (!newName.equals(oldName) && storedValue((SQLiteConnection) connection, newName) != null) {
                return false;
            }
            String stored = storedValue((SQLiteConnection) connection, oldName);
            // When oldName does not exist, nothing changes but true is still returned.
            if (stored != null) {
                // The new name is sealed afresh. ActionHandler kind 13 receives it together with
                // the old stored value, which picks out the row.
                new ActionHandler(13, PinSecurity.INSTANCE.encrypt(newName, "label"), stored).invoke(connection);
            }
            return true;
        });
    }

    public void delete(String name) {
        RoomUtils.runInTransaction(db, connection -> {
            String stored = storedValue((SQLiteConnection) connection, name);
            // The delete must match the stored form found by the lookup, because sealing the name
            // again would not reproduce it.
            if (stored != null) {
                SQLiteStatement statement = ((SQLiteConnection) connection).prepare("DELETE FROM Label WHERE value = ?");
                try {
                    statement.bindText(1, stored);
                    statement.step();
                } finally {
                    statement.close();
                }
            }
            return Unit.INSTANCE;
        });
    }

    // The stored form of the label with this name, or null.
    public static String storedValue(SQLiteConnection connection, String name) {
        // Unseals every stored value until one matches, so the cost grows with the number of
        // labels. The first match wins.
        for (Object stored : (List) new QueryResultMapper(26).invoke(connection)) {
            if (PinSecurity.INSTANCE.decrypt((String) stored, "label").equals(name)) {
                return (String) stored;
            }
        }
        return null;
    }

    // Unsealed and sorted again: the query's ORDER BY sees only the sealed form.
    public static List plainValues(List stored) {
        ArrayList names = new ArrayList(stored.size());
        for (Object value : stored) {
            names.add(PinSecurity.INSTANCE.decrypt((String) value, "label"));
        }
        // Plain String order puts upper case first, so B sorts before a.
        Collections.sort(names);
        return names;
    }
}
