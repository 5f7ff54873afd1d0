// Stand-in for androidx.sqlite.SQLiteStatement as NoteFieldUtils.execSQL names it (execute); k1.c_2 implements it.
package sqlite;

public interface SqlStatement extends AutoCloseable {
    void execute();
}
