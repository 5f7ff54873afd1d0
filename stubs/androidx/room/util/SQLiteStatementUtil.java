// Stand-in for androidx.room.util.SQLiteStatementUtil: getColumnIndexOrThrow on a statement, as app.util2.AppUtils finds it.
package androidx.room.util;

import androidx.sqlite.SQLiteStatement;

public final class SQLiteStatementUtil {
    private SQLiteStatementUtil() {
    }

    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        return app.util2.AppUtils.getColumnIndexOrThrow(statement, name);
    }
}
