// Stand-in for androidx.sqlite.SQLiteConnection as NoteFieldUtils.execSQL names it (compileStatement); k1.a_2 implements it.
package sqlite;

public interface SqlConnection {
    SqlStatement compileStatement(String sql);
}
