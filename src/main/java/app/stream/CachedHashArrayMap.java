/*
 * Map that memoizes its hash code; each mutating override shown resets the cache to 0 before
 * delegating, so the next hashCode call recomputes from the current entries.
 */
package app.stream;

import app.collection.IndexedArrayMap;

/**
 * WARNING: ensure that the value used in equals/hashCode is not mutated
 */
public final class CachedHashArrayMap extends IndexedArrayMap {
	public int cachedHash;
	public CachedHashArrayMap(int capacity) {
		super(capacity);
	}

	@Override
	public void clear() {
		cachedHash = 0;
		super.clear();
	}

	@Override
	public void putAll(IndexedArrayMap array) {
		cachedHash = 0;
		super.putAll(array);
	}

	@Override
	public Object removeAt(int index) {
		cachedHash = 0;
		return super.removeAt(index);
	}

	@Override
	public int hashCode() {
		// Zero means not yet computed, so a map whose real hash is 0 recomputes on every call.
		if (cachedHash == 0) {
			cachedHash = super.hashCode();
		}
		return cachedHash;
	}

	@Override
	public Object setValueAt(int index, Object value) {
		cachedHash = 0;
		return super.setValueAt(index, value);
	}

	@Override
	public Object put(Object key, Object value) {
		cachedHash = 0;
		return super.put(key, value);
	}
}
