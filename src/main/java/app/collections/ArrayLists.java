package app.collections;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Array helpers of Kotlin's ArraysKt.
 */
public class ArrayLists {
    // A fixed-size list view of the array.
    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }
}
