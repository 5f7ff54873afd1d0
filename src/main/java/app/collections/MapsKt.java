/*
 * Map helpers: a lookup that tells absent keys from keys mapped to null, a hash table capacity
 * estimate, and a conversion from a pair list that picks an empty, singleton or linked map by
 * size.
 */
package app.collections;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapsKt extends com.bumptech.glide.NoteFieldUtils {
    public static Object getOrThrow(LinkedHashMap map, Object key) {
        map.getClass();
        Object value = map.get(key);
        // get alone cannot tell a missing key from a null value, so containsKey settles it only
        // when get returns null.
        if (value != null || map.containsKey(key)) {
            return value;
        }
        throw new NoSuchElementException("Key " + key + " is missing in the map.");
    }

    // Initial table capacity that holds the given number of entries under a 0.75 load factor
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // Example: 12 entries give 12/0.75+1 = 17; sizes from 2^30 up saturate at
        // Integer.MAX_VALUE.
        return expectedSize < 1073741824 ? (int) ((expectedSize / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    public static Map pairsToMap(ArrayList pairs) {
        int size = pairs.size();
        if (size != 0) {
            if (size != 1) {
                // Later pairs with an equal first element overwrite earlier values but keep the
                // first insertion position.
                Map map = new LinkedHashMap(mapCapacity(pairs.size()));
                for (int i = 0; i < pairs.size(); i++) {
                    Pair pair = (Pair) pairs.get(i);
                    map.put(pair.getFirst(), pair.getSecond());
                }
                return map;
            }
            Pair single = (Pair) pairs.get(0);
            single.getClass();
            return Collections.singletonMap(single.getFirst(), single.getSecond());
        }
        return MapUtils.EMPTY;
    }
}
