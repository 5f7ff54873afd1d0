/*
 * The database base class, which a subclass completes with createOpenDelegate; init must run
 * first, since the other methods go through config or openHelper. Write tracking works in three
 * steps. First, internalInitInvalidationTracker gives each table an id from its position in
 * tableNames and installs triggers that flag that id. Second, endTransaction calls
 * refreshInvalidation once the outermost transaction ends. Third, refresh reads and clears the
 * flags, then runs each observer whose table set meets the changed names. The observers map is
 * guarded by locking on itself.
 */
package app.room.support;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import androidx.room.RoomOpenDelegate;

import com.bumptech.glide.NoteFieldUtils;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.DatabaseConfiguration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The database base: owns the open helper, runs transactions, and tells observers which of its
 * tables a committed write touched. Writes are logged per table by temporary triggers that
 * internalInitInvalidationTracker installs on every open.
 */
public abstract class NoteStore {
    public DatabaseConfiguration config;
    public SupportSQLiteOpenHelper openHelper;
    public final String[] tableNames;
    /**
     * One daemon thread runs queued queries one at a time, in the order they were submitted, and
     * does not keep the process alive.
     */
    public final Executor queryExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "NoteStore-query");
        thread.setDaemon(true);
        return thread;
    });
    // Each observer with the set of tables it watches.
    public final Map observers = new LinkedHashMap();

    protected NoteStore(String... tableNames) {
        this.tableNames = tableNames;
    }

    public abstract RoomOpenDelegate createOpenDelegate();

    public void init(DatabaseConfiguration config) {
        this.config = config;
        this.openHelper = new SupportSQLiteOpenHelper(config, createOpenDelegate());
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    public void assertNotMainThread() {
        if (!config.allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public void beginTransaction() {
        getOpenHelper().getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getOpenHelper().getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        SQLiteDatabase database = getOpenHelper().getWritableDatabase().database;
        database.endTransaction();
        // An inner transaction ends inside an outer one, so refresh waits for the outermost end. A
        // rolled-back write also rolls back its trigger's flag, leaving nothing to report.
        if (!database.inTransaction()) {
            refreshInvalidation();
        }
    }

    // Called when the database opens: the log table and its triggers live only as long as the
    // connection.
    public void internalInitInvalidationTracker(SQLiteConnection db) {
        NoteFieldUtils.execSQL(db, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        for (int id = 0; id < tableNames.length; id++) {
            // Example: with tableNames BaseNote and Label, Label gets row 1 and triggers ending in
            // Label_INSERT, Label_UPDATE and Label_DELETE. OR IGNORE keeps an existing flag as it
            // is.
            SQLiteStatement statement = db.prepare("INSERT OR IGNORE INTO room_table_modification_log VALUES(?, 0)");
            try {
                statement.bindLong(1, id);
                statement.step();
            } finally {
                statement.close();
            }
            for (String operation : new String[]{"INSERT", "UPDATE", "DELETE"}) {
                // The invalidated = 0 test makes a trigger write only the first change until
                // refresh clears the flag.
                NoteFieldUtils.execSQL(db, "CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tableNames[id] + "_" + operation
                        + "` AFTER " + operation + " ON `" + tableNames[id] + "` BEGIN UPDATE room_table_modification_log SET invalidated = 1 WHERE table_id = "
                        + id + " AND invalidated = 0; END");
            }
        }
    }

    // The runnable runs after every committed write to one of the tables.
    public void addObserver(String[] tables, Runnable onChange) {
        // Keyed by the runnable, so adding the same runnable again replaces its tables but keeps
        // its place in iteration order; a name not in tableNames never matches.
        synchronized (observers) {
            observers.put(onChange, new HashSet(Arrays.asList(tables)));
        }
    }

    // Reads and clears the write log, then runs the observers of the tables it names.
    public void refreshInvalidation() {
        SQLiteDatabase database = getOpenHelper().getWritableDatabase().database;
        Set changed = new HashSet();
        // Uses the raw database's transaction calls, not this class's endTransaction, so refresh
        // does not start itself again.
        database.beginTransaction();
        try {
            SQLiteStatement statement = new SQLiteConnection(database).prepare("SELECT table_id FROM room_table_modification_log WHERE invalidated = 1");
            try {
                while (statement.step()) {
                    // The stored id is the table's index in tableNames, the same order in which
                    // the log was filled.
                    changed.add(tableNames[(int) statement.getLong(0)]);
                }
            } finally {
                statement.close();
            }
            if (!changed.isEmpty()) {
                database.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (changed.isEmpty()) {
            return;
        }
        List matching = new ArrayList();
        // Observers are gathered under the lock but run after it is released, so a running
        // observer does not hold up addObserver on other threads.
        synchronized (observers) {
            for (Object entry : observers.entrySet()) {
                Map.Entry observer = (Map.Entry) entry;
                if (!Collections.disjoint((Set) observer.getValue(), changed)) {
                    matching.add(observer.getKey());
                }
            }
        }
        // Example: a write to Label runs an observer of BaseNote and Label once and skips an
        // observer of BaseNote alone; observers run on the thread that called refresh.
        for (Object onChange : matching) {
            ((Runnable) onChange).run();
        }
    }
}
