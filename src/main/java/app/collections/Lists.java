package app.collections;

import java.util.List;

/**
 * Kotlin's Array.toList.
 */
public final class Lists {
    // A new list holding a copy of the array's elements.
    public static List toList(Object[] array) {
        return kotlin.collections.ArraysKt.toList(array);
    }
}
