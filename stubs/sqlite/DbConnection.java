// Stand-in for androidx.sqlite.SQLiteConnection as e_2.n/p name it (prepare); k1.a_2 implements it.
package sqlite;

public interface DbConnection {
    DbStatement prepare(String sql);
}
