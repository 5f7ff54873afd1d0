package app.collections;

import java.util.Set;

/**
 * Collection helpers; the list functions are those of CollectionFunctions.
 */
public final class CollectionUtils extends CollectionFunctions {
    public static final Set EMPTY_SET = collections.NoItemsSet.INSTANCE;

    // The size of a collection, or 10 as a starting capacity for any other iterable.
    public static int collectionSize(Iterable iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return collectionSize(iterable);
    }
}
