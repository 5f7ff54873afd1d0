// Stand-in for androidx.sqlite.SQLiteConnection as StorageUtils.lastInsertRowId and changes name it (prepare); k1.a_2 implements it.
package sqlite;

public interface DbConnection {
    DbStatement prepare(String sql);
}
