/*
 * Binds one long to the first placeholder of a caller-supplied SQL statement and each id, in array
 * order, to the placeholders after it. It then steps the statement once on the connection passed
 * to invoke and returns what StorageUtils.changes gives for that same connection.
 */
package app.notes.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class BulkIdUpdate implements Function1 {
    public final long value;
    public final long[] ids;
    public final String sql;

    public BulkIdUpdate(String sql, long value, long[] ids) {
        this.value = value;
        this.ids = ids;
        this.sql = sql;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            long value = this.value;
            long[] ids = this.ids;
            String sql = this.sql;
            SQLiteConnection connection = (SQLiteConnection) argument;
            // getClass on a null argument throws NullPointerException before anything is prepared.
            connection.getClass();
            SQLiteStatement statement = connection.prepare(sql);
            try {
                statement.bindLong(1, value);
                int length = ids.length;
                // The ids fill the parameters from the second one on.
                int parameterIndex = 2;
                // For ids {7, 9}, placeholders 2 and 3 receive 7 and 9, so the SQL must hold
                // exactly ids.length + 1 placeholders; an empty array binds only the value.
                for (int index = 0; index < length; index++) {
                    statement.bindLong(parameterIndex, ids[index]);
                    parameterIndex++;
                }
                statement.step();
                return com.bumptech.glide.StorageUtils.changes(connection);
            } finally {
                // Closing in finally frees the statement even when binding or stepping throws.
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
