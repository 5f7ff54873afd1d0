package app.room.support;

/**
 * A query's SQL and bindings, set before it runs; release hands it back for reuse.
 */
public abstract class PooledQuery {
    public String sql;
    public int argCount;
    public final Object[] args;

    protected PooledQuery(int capacity) {
        this.args = new Object[capacity];
    }

    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    public abstract void release();
}
