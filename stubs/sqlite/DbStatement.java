// Stand-in for androidx.sqlite.SQLiteStatement as StorageUtils.lastInsertRowId and changes name it (step, getLong); k1.c_2 implements it.
package sqlite;

public interface DbStatement extends AutoCloseable {
    boolean step();

    long getLong(int index);
}
