// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper with Room's open steps.
package androidx.sqlite.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.room.support.ValidationResult;

import androidx.room.RoomOpenDelegate;

import com.bumptech.glide.NoteFieldUtils;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;

// Creates the schema on a new file, runs the migration path on an older or newer one, and on
// every open checks the identity hash before handing over to the open delegate.
public final class SupportSQLiteOpenHelper {
    public final DatabaseConfiguration config;
    public final RoomOpenDelegate delegate;
    public final SQLiteOpenHelper helper;

    /**
     * Built straight from a configuration and delegate here; the library's SupportSQLiteOpenHelper
     * is an interface made through its Factory.
     */
    public SupportSQLiteOpenHelper(DatabaseConfiguration config, RoomOpenDelegate delegate) {
        this.config = config;
        this.delegate = delegate;
        this.helper = new SQLiteOpenHelper(config.context, config.name, null, delegate.version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                create(database);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int from, int to) {
                migrate(database, from, to);
            }

            @Override
            public void onDowngrade(SQLiteDatabase database, int from, int to) {
                migrate(database, from, to);
            }

            @Override
            public void onOpen(SQLiteDatabase database) {
                open(database);
            }
        };
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return new SupportSQLiteDatabase(helper.getWritableDatabase());
    }

    /**
     * Room's open helper also validates a non-empty file against the schema and writes the
     * identity row on create; only these two delegate calls run here.
     */
    public void create(SQLiteDatabase database) {
        SQLiteConnection connection = new SQLiteConnection(database);
        delegate.createAllTables(connection);
        delegate.onCreate(connection);
    }

    public void migrate(SQLiteDatabase database, int from, int to) {
        SQLiteConnection connection = new SQLiteConnection(database);
        List path = NoteFieldUtils.findMigrationPath(config.migrationContainer, from, to);
        if (path == null) {
            if (NoteFieldUtils.isMigrationRequired(config, from, to)) {
                throw new IllegalStateException("A migration from " + from + " to " + to
                        + " was required but not found. Please provide the necessary Migration path.");
            }
            delegate.dropAllTables(connection);
            delegate.createAllTables(connection);
            return;
        }
        delegate.onPreMigrate(connection);
        for (Object migration : path) {
            ((Migration) migration).migrate(connection);
        }
        check(delegate.onValidateSchema(connection), "Migration didn't properly handle: ");
        delegate.onPostMigrate(connection);
        writeIdentity(connection);
    }

    public void open(SQLiteDatabase database) {
        SQLiteConnection connection = new SQLiteConnection(database);
        SQLiteStatement master = connection.prepare("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
        boolean hasMaster;
        try {
            hasMaster = master.step();
        } finally {
            master.close();
        }
        if (hasMaster) {
            SQLiteStatement statement = connection.prepare("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
            String stored;
            try {
                stored = statement.step() ? statement.getText(0) : null;
            } finally {
                statement.close();
            }
            if (!delegate.identityHash.equals(stored) && !delegate.legacyIdentityHash.equals(stored)) {
                throw new IllegalStateException("The database schema changed without a version change: expected identity "
                        + delegate.identityHash + ", found " + stored + ".");
            }
        } else {
            // Room calls onPostMigrate between this check and writing the identity; this branch
            // skips it.
            check(delegate.onValidateSchema(connection), "Pre-packaged database has an invalid schema: ");
            writeIdentity(connection);
        }
        delegate.onOpen(connection);
    }

    public void check(ValidationResult result, String message) {
        if (!result.isValid) {
            throw new IllegalStateException(message + result.expectedFoundMsg);
        }
    }

    public void writeIdentity(SQLiteConnection connection) {
        NoteFieldUtils.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)");
        try {
            statement.bindText(1, delegate.identityHash);
            statement.step();
        } finally {
            statement.close();
        }
    }
}
