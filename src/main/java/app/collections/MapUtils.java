/*
 * Exposes Kotlin's single empty read-only map as a constant that Java code can share.
 */
package app.collections;

import java.util.Map;

/**
 * The shared empty, read-only map (Kotlin's EmptyMap).
 */
public final class MapUtils {
    public static final Map EMPTY = kotlin.collections.MapsKt.emptyMap();
}
