/*
 * A map for a few entries that keeps keys and values in two lists at the same indices. Every
 * lookup is a linear scan, so it suits small sizes only. Every method that changes the map updates
 * both lists together, which keeps each key at the same index as its value.
 */
package app.collection;

import java.util.ArrayList;
import java.util.Objects;

/** A small map kept in two parallel lists, reachable by key or by index. Keys compare by equals. */
public class IndexedMap {

    final ArrayList<Object> keys;
    final ArrayList<Object> values;

    public IndexedMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    public int indexOfKey(Object key) {
        // A linear scan comparing by equals; a null key is allowed and matches null. Returns -1
        // when the key is absent.
        return keys.indexOf(key);
    }

    public Object valueAt(int index) {
        return values.get(index);
    }

    // Returns the value the slot held before.
    public Object setValueAt(int index, Object value) {
        return values.set(index, value);
    }

    /**
     * Both lists drop the slot, so every later index shifts down by one. For example, with keys a,
     * b, c, removeAt(0) moves b to index 0.
     */
    public Object removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public Object get(Object key) {
        int index = keys.indexOf(key);
        // Null comes back both for an absent key and for a key stored with a null value;
        // indexOfKey tells the two apart.
        return index >= 0 ? values.get(index) : null;
    }

    // Returns the value the key had before, or null.
    public Object put(Object key, Object value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        // New keys are appended at the end, so index order is the order of first insertion.
        keys.add(key);
        values.add(value);
        return null;
    }

    public Object remove(Object key) {
        int index = keys.indexOf(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public void clear() {
        keys.clear();
        values.clear();
    }

    // As a Map's: the sum over the entries of key hash XOR value hash, null counting as 0.
    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < keys.size(); i++) {
            hash += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
        }
        return hash;
    }
}
