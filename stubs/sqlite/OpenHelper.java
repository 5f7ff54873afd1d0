// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper with Room's open steps (called sqlite.OpenHelper; getWritableDatabase is also q).
package sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.room.support.ValidationResult;

import b1.r0_2;

import com.bumptech.glide.NoteFieldUtils;

import db.WritableDatabase;

import k1.a_2;
import k1.c_2;

import room.DatabaseConfig;
import room.Migration;

// Creates the schema on a new file, runs the migration path on an older or newer one, and on
// every open checks the identity hash before handing over to the open delegate.
public final class OpenHelper {
    public final DatabaseConfig config;
    public final r0_2 delegate;
    public final SQLiteOpenHelper helper;

    public OpenHelper(DatabaseConfig config, r0_2 delegate) {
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

    public WritableDatabase getWritableDatabase() {
        return new WritableDatabase(helper.getWritableDatabase());
    }

    public WritableDatabase q() {
        return getWritableDatabase();
    }

    public void create(SQLiteDatabase database) {
        a_2 connection = new a_2(database);
        delegate.a(connection);
        delegate.r(connection);
    }

    public void migrate(SQLiteDatabase database, int from, int to) {
        a_2 connection = new a_2(database);
        List path = NoteFieldUtils.findMigrationPath(config.migrationContainer, from, to);
        if (path == null) {
            if (NoteFieldUtils.isMigrationRequired(config, from, to)) {
                throw new IllegalStateException("A migration from " + from + " to " + to
                        + " was required but not found. Please provide the necessary Migration path.");
            }
            delegate.c(connection);
            delegate.a(connection);
            return;
        }
        delegate.t(connection);
        for (Object migration : path) {
            ((Migration) migration).migrate(connection);
        }
        check(delegate.v(connection), "Migration didn't properly handle: ");
        delegate.u(connection);
        writeIdentity(connection);
    }

    public void open(SQLiteDatabase database) {
        a_2 connection = new a_2(database);
        c_2 master = connection.s("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
        boolean hasMaster;
        try {
            hasMaster = master.p();
        } finally {
            master.close();
        }
        if (hasMaster) {
            c_2 statement = connection.s("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
            String stored;
            try {
                stored = statement.p() ? statement.f(0) : null;
            } finally {
                statement.close();
            }
            if (!delegate.identityHash.equals(stored) && !delegate.legacyIdentityHash.equals(stored)) {
                throw new IllegalStateException("The database schema changed without a version change: expected identity "
                        + delegate.identityHash + ", found " + stored + ".");
            }
        } else {
            check(delegate.v(connection), "Pre-packaged database has an invalid schema: ");
            writeIdentity(connection);
        }
        delegate.s(connection);
    }

    public void check(ValidationResult result, String message) {
        if (!result.isValid) {
            throw new IllegalStateException(message + result.expectedFoundMsg);
        }
    }

    public void writeIdentity(a_2 connection) {
        NoteFieldUtils.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        c_2 statement = connection.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)");
        try {
            statement.e(delegate.identityHash, 1);
            statement.p();
        } finally {
            statement.close();
        }
    }
}
