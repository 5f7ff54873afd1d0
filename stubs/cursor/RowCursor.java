// Stand-in for the column-name view of androidx.sqlite.SQLiteStatement that util2.AppUtils reads; k1.c_2 implements it.
package cursor;

public interface RowCursor {
    int getColumnCount();

    String getColumnName(int index);
}
