/*
 * Adds bulk copying to IndexedMap. Entries are put one at a time, so a key already present keeps
 * its index and a new key is added at the end, in the source map's order.
 */
package app.collection;

/** IndexedMap under the name CachedHashArrayMap extends, which also copies in another one's entries. */
public class IndexedArrayMap extends IndexedMap {

    public IndexedArrayMap(int capacity) {
        super(capacity);
    }

    // Each key of map is put in index order, so a key already here takes map's value.
    public void putAll(IndexedArrayMap map) {
        for (int i = 0; i < map.keys.size(); i++) {
            put(map.keys.get(i), map.values.get(i));
        }
    }
}
