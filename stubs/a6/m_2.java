// Stand-in for kotlin.collections.CollectionsKt (called a6.m_2; getOrNull is N(index, list), toSet a0, sortedWith U, plus R, toLongArray Y).
package a6;

import java.util.List;

public final class m_2 {
    // The element at index, or null when the index is outside the list.
    public static Object N(int index, List list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    public static java.util.Set a0(Iterable items) {
        return kotlin.collections.CollectionsKt.toSet(items);
    }

    public static List U(Iterable items, java.util.Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }

    public static List R(java.util.Collection first, Iterable second) {
        return kotlin.collections.CollectionsKt.plus(first, second);
    }

    public static long[] Y(java.util.Collection<Long> items) {
        return kotlin.collections.CollectionsKt.toLongArray(items);
    }
}
