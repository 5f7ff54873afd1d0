// Stand-in for androidx.sqlite.SQLiteConnection as d_2.x names it (compileStatement); k1.a_2 implements it.
package sqlite;

public interface SqlConnection {
    SqlStatement compileStatement(String sql);
}
