// Stand-in for kotlin.collections.EmptyList (called collections.ListUtils.EMPTY; the same instance as app.collections.AppConfig.EMPTY).
package collections;

import java.util.List;

public final class ListUtils {
    public static final List EMPTY = app.collections.AppConfig.EMPTY;
}
