// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (called db.WritableDatabase; execSQL without arguments is m), over android.database.sqlite.SQLiteDatabase.
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class WritableDatabase {
    public final SQLiteDatabase database;

    public WritableDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public Cursor query(String sql) {
        return database.rawQuery(sql, null);
    }

    public void execSQL(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    public void m(String sql) {
        database.execSQL(sql);
    }
}
