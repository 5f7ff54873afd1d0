// Stand-in for kotlin.collections.CollectionsKt (called collections.IterableUtils; the same functions as app.collections.FolderMerger).
package collections;

public final class IterableUtils extends app.collections.FolderMerger {
}
