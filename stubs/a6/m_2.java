// Stand-in for kotlin.collections.CollectionsKt (called a6.m_2; getOrNull is N(index, list)).
package a6;

import java.util.List;

public final class m_2 {
    // The element at index, or null when the index is outside the list.
    public static Object N(int index, List list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }
}
