// Stand-in for kotlin.collections.builders.MapBuilder (called builders.BuildableMap): the insertion-ordered keys behind a BuildableSet, read-only once built.
package builders;

import java.util.LinkedHashMap;

public final class BuildableMap {
    final LinkedHashMap entries = new LinkedHashMap();
    public int size;
    public boolean readOnly;

    public void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    // Adds the key; false when it was already there.
    boolean addKey(Object key) {
        checkMutable();
        if (entries.containsKey(key)) {
            return false;
        }
        entries.put(key, Boolean.TRUE);
        size++;
        return true;
    }
}
