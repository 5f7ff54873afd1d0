// Stand-in for kotlin.collections.ArraysKt (called collections.ArrayUtils; asList as in app.collections.ArrayLists).
package collections;

public final class ArrayUtils extends app.collections.ArrayLists {
    // The first index of value in the array, or -1.
    public static int indexOf(Object[] array, Object value) {
        return kotlin.collections.ArraysKt.indexOf(array, value);
    }
}
