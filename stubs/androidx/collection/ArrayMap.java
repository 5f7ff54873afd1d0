// Stand-in for androidx.collection.ArrayMap (Glide keeps its default transition options by resource class in one), over java.util.HashMap.
package androidx.collection;

import java.util.HashMap;

/**
 * Hash-based with Object keys and values here; the real ArrayMap is generic and array-backed.
 */
public final class ArrayMap extends HashMap<Object, Object> {
}
