// Stand-in for androidx.room.RoomSQLiteQuery: a query's SQL and bindings, set before it runs, reused through a pool keyed by capacity.
package androidx.room;

import java.util.Arrays;
import java.util.TreeMap;

public final class RoomSQLiteQuery {
    public static final TreeMap pool = new TreeMap();
    public final int capacity;
    public String sql;
    public int argCount;
    public final Object[] args;

    public RoomSQLiteQuery(int capacity) {
        this.args = new Object[capacity];
        this.capacity = capacity;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    // Clears the bindings and returns the query to the pool for the next caller of StorageUtils.acquireQuery.
    public void release() {
        Arrays.fill(args, null);
        synchronized (pool) {
            // No cap here; the library prunes its pool beyond fifteen queries.
            pool.put(capacity, this);
        }
    }
}
