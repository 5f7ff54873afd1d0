package app.collections;

import core.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapsKt extends com.bumptech.glide.NoteFieldUtils {
    public static Object getOrThrow(LinkedHashMap linkedHashMap, Object key) {
        linkedHashMap.getClass();
        Object value = linkedHashMap.get(key);
        // A null from get is ambiguous; containsKey tells a key mapped to null apart from a
        // missing key.
        if (value != null || linkedHashMap.containsKey(key)) {
            return value;
        }
        throw new NoSuchElementException("Key " + key + " is missing in the map.");
    }

    // Initial table capacity that holds the given number of entries under a 0.75 load factor
    public static int mapCapacity(int i) {
        // Negative counts pass through unchanged.
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            // Below 3 entries one spare slot is enough, e.g. 2 gives 3.
            return i + 1;
        }
        // For example, 12 gives (int)(12 / 0.75 + 1) = 17; from 2^30 upward the result is capped
        // at Integer.MAX_VALUE.
        return i < 1073741824 ? (int) ((i / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    public static Map pairsToMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                // Pairs with an equal first overwrite earlier values but keep the key's first
                // position.
                Map linkedHashMap = new LinkedHashMap(mapCapacity(arrayList.size()));
                for (int i = 0; i < arrayList.size(); i++) {
                    Pair pair = (Pair) arrayList.get(i);
                    linkedHashMap.put(pair.first, pair.second);
                }
                return linkedHashMap;
            }
            Pair single = (Pair) arrayList.get(0);
            single.getClass();
            // A single pair yields an immutable singleton map.
            Map singletonMap = Collections.singletonMap(single.first, single.second);
            singletonMap.getClass();
            return singletonMap;
        }
        // An empty list returns the shared MapUtils.EMPTY.
        return MapUtils.EMPTY;
    }
}
