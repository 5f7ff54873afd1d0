package app.collections;

import java.util.List;

/**
 * Kotlin's listOf(vararg) (called n_2.I).
 */
public final class n_2 {
    public static List I(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
