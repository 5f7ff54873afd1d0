// Stand-in for androidx.sqlite.SQLiteConnection (called k1.a_2; prepare is s), over android.database.sqlite.SQLiteDatabase.
package k1;

import android.database.sqlite.SQLiteDatabase;

public class a_2 implements sqlite.SqlConnection, sqlite.DbConnection {
    public final SQLiteDatabase database;

    public a_2(SQLiteDatabase database) {
        this.database = database;
    }

    public c_2 s(String sql) {
        return new c_2(database, sql);
    }

    @Override
    public c_2 compileStatement(String sql) {
        return s(sql);
    }

    @Override
    public c_2 prepare(String sql) {
        return s(sql);
    }
}
