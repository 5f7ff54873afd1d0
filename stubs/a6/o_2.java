// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault (called a6.o_2.K): the size of a collection, else 10.
package a6;

import java.util.Collection;

public final class o_2 {
    public static int K(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
