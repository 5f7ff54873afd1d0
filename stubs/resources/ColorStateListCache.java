// Stand-in for the cache fields of androidx.core.content.res.ResourcesCompat: per Resources and Theme, the lists inflated by id.
package resources;

import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ColorStateListCache {

    public static final Object cacheLock = new Object();

    // ThemedResourceKey -> SparseArray of ColorStateListEntry by resource id; guarded by cacheLock.
    public static final WeakHashMap cache = new WeakHashMap<>(0);

    public static final ThreadLocal typedValueThreadLocal = new ThreadLocal<TypedValue>();
}
