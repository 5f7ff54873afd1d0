// Stand-in for androidx.sqlite.SQLiteStatement, over android.database.sqlite.
package androidx.sqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

// Statements that return rows run as a cursor opened on the first step or column lookup; the
// others run once on the first step.
public class SQLiteStatement implements AutoCloseable {
    public final SQLiteDatabase database;
    public final String sql;
    public Object[] args = new Object[0];
    public Cursor cursor;
    public boolean executed;

    public SQLiteStatement(SQLiteDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    public void bindLong(int index, long value) {
        bind(index, value);
    }

    public void bindText(int index, String value) {
        bind(index, value);
    }

    public void bindNull(int index) {
        bind(index, null);
    }

    public void bind(int index, Object value) {
        if (index > args.length) {
            args = Arrays.copyOf(args, index);
        }
        args[index - 1] = value;
    }

    public boolean step() {
        if (returnsRows()) {
            return open().moveToNext();
        }
        if (!executed) {
            executed = true;
            android.database.sqlite.SQLiteStatement statement = database.compileStatement(sql);
            try {
                for (int i = 0; i < args.length; i++) {
                    bindTo(statement, i + 1, args[i]);
                }
                statement.execute();
            } finally {
                statement.close();
            }
        }
        return false;
    }

    public String getText(int index) {
        return cursor.getString(index);
    }

    public long getLong(int index) {
        return cursor.getLong(index);
    }

    public boolean isNull(int index) {
        return cursor.isNull(index);
    }

    public int getColumnCount() {
        return open().getColumnCount();
    }

    public String getColumnName(int index) {
        return open().getColumnName(index);
    }

    // Keeps the bindings, so the next step runs the statement again with them.
    public void reset() {
        close();
        executed = false;
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    public boolean returnsRows() {
        int type = DatabaseUtils.getSqlStatementType(sql);
        return type == DatabaseUtils.STATEMENT_SELECT || type == DatabaseUtils.STATEMENT_PRAGMA;
    }

    public Cursor open() {
        if (cursor == null) {
            cursor = query(database, sql, args);
        }
        return cursor;
    }

    // Runs a query with typed bindings (rawQuery would bind every value as text).
    public static Cursor query(SQLiteDatabase database, String sql, Object[] args) {
        return database.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) {
                bindTo(query, i + 1, args[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    public static void bindTo(android.database.sqlite.SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Long) {
            program.bindLong(index, (Long) value);
        } else {
            // Any other value, a Double included, is bound as text here; the library keeps types
            // through bindDouble and bindBlob.
            program.bindString(index, value.toString());
        }
    }
}
