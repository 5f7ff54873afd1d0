/*
 * Thin static wrappers over Kotlin's CollectionsKt, so Java code can call its extension functions.
 * Each of them returns a new collection or string and leaves its input unchanged. joinToString
 * also turns a bit mask into the defaults that Kotlin would fill in itself.
 */
package app.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's collection extension functions, as the app calls them.
 */
public class CollectionFunctions {
    public static List toList(Iterable iterable) {
        // The result is a new read-only list holding the elements in iteration order.
        return CollectionsKt.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /**
     * The collection must hold Long values; each one is unboxed into the array.
     */
    public static long[] toLongArray(Collection longs) {
        return CollectionsKt.toLongArray(longs);
    }

    // A new list sorted by the comparator; the sort is stable.
    public static List sortedCopy(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    // A new list holding the collection followed by the element.
    public static List plus(Collection collection, Object element) {
        return CollectionsKt.plus(collection, element);
    }

    /**
     * Each bit of mask leaves one argument at its default: 1 separator ", ", 2 prefix "", 4
     * postfix "", 8 and 16 no limit (truncation "..."), 32 no transform (elements as text).
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            // With a null transform, CollectionsKt writes each element as text.
            transform = null;
        }
        return CollectionsKt.joinToString(iterable, separator, prefix, postfix, -1, "...", transform);
    }
}
