package app.collections;

/**
 * Collection helpers; the list functions are those of CollectionFunctions.
 */
public final class CollectionUtils extends CollectionFunctions {
    // The size of a collection, or 10 as a starting capacity for any other iterable.
    public static int collectionSize(Iterable iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return collectionSize(iterable);
    }
}
