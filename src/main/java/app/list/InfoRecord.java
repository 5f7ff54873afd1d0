/*
 * Pairs a row's before and after ItemInfo with a flag word, and recycles instances through a
 * fixed-size stack in Pool.
 */
package app.list;

/**
 * A row's pre and post layout infos, with flags telling which are set (4 = pre, 8 = post).
 * Records are pooled: take one with obtain() and hand it back with pool.release().
 */
public final class InfoRecord {

    public static final Pool pool = new Pool();

    public int flags;
    public ItemInfo preInfo;
    public ItemInfo postInfo;

    public static InfoRecord obtain() {
        InfoRecord record = pool.acquire();
        // An empty pool gives a fresh record, while a reused one still holds the flags and infos
        // it had when released.
        return record != null ? record : new InfoRecord();
    }

    /** Keeps up to 20 released records for reuse. */
    public static final class Pool {
        private final InfoRecord[] records = new InfoRecord[20];
        private int size;

        InfoRecord acquire() {
            if (size == 0) {
                return null;
            }
            size--;
            InfoRecord record = records[size];
            records[size] = null;
            return record;
        }

        public boolean release(InfoRecord record) {
            // The scan makes a double release throw rather than let one record be handed out
            // twice.
            for (int i = 0; i < size; i++) {
                if (records[i] == record) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            // With all slots taken, the record is not kept and false is returned.
            if (size == records.length) {
                return false;
            }
            records[size++] = record;
            return true;
        }
    }
}
