/*
 * A map from long keys to values whose removed slots are compacted lazily. Reads by index compact
 * the arrays first, so indices and size skip the marked slots.
 */
package app.collection;

/**
 * Values by long key, sorted by key. Removal marks a slot ArrayHelpers.DELETED and sets garbage;
 * the marked slots are dropped before the next read by index.
 */
public final class LongIndexedArray {

    private long[] keys = new long[0];
    public Object[] values = new Object[0];
    private int size;
    public boolean garbage;

    public int size() {
        // Compacting before the count is returned keeps marked slots out of size, the same as in
        // valueAt.
        if (garbage) {
            gc();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            gc();
        }
        return values[index];
    }

    /**
     * Slides the kept entries down in order. For example, values x, DELETED, y with size 3 become
     * x, y with size 2, and the slot left free is nulled.
     */
    private void gc() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != ArrayHelpers.DELETED) {
                keys[kept] = keys[i];
                values[kept] = values[i];
                kept++;
            }
        }
        // Nulling the freed tail keeps the arrays from holding on to values that are no longer
        // reachable by index.
        for (int i = kept; i < size; i++) {
            values[i] = null;
        }
        size = kept;
        garbage = false;
    }
}
