// Stand-in for kotlin.collections.EmptyList (called collections.EmptyItems; the same instance as app.collections.EmptyList.EMPTY).
package collections;

import java.util.List;

public final class EmptyItems {
    public static final List INSTANCE = app.collections.EmptyList.EMPTY;
}
