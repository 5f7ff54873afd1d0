// Stand-in for androidx.room.RoomSQLiteQuery (called query.PooledQuery): a query reused through a pool keyed by capacity.
package query;

import java.util.Arrays;
import java.util.TreeMap;

public final class PooledQuery extends app.room.support.PooledQuery {
    public static final TreeMap pool = new TreeMap();
    public final int capacity;

    public PooledQuery(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    // Clears the bindings and returns the query to the pool for the next caller of StorageUtils.acquireQuery.
    @Override
    public void release() {
        Arrays.fill(args, null);
        synchronized (pool) {
            pool.put(capacity, this);
        }
    }
}
