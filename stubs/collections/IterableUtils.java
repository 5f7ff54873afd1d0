// Stand-in for kotlin.collections.CollectionsKt (called collections.IterableUtils; the same functions as app.collections.CollectionFunctions).
package collections;

public final class IterableUtils extends app.collections.CollectionFunctions {
}
