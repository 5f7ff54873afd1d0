// Stand-in for kotlin.collections.EmptyList (called collections.ListUtils.EMPTY; the same instance as app.collections.EmptyList.EMPTY).
package collections;

import java.util.List;

public final class ListUtils {
    public static final List EMPTY = app.collections.EmptyList.EMPTY;
}
