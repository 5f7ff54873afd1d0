// Stand-in for kotlin.collections.EmptySet (called collections.NoItemsSet).
package collections;

import java.util.Set;

public final class NoItemsSet {
    public static final Set INSTANCE = kotlin.collections.SetsKt.emptySet();
}
