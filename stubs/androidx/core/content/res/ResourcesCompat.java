// Stand-in for androidx.core.content.res.ResourcesCompat: its colour state list cache (per Resources and Theme, the lists inflated by id) and the framework fallback of getColorStateList.
package androidx.core.content.res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ResourcesCompat {

    public static final Object sColorStateCacheLock = new Object();

    // ColorStateListCacheKey -> SparseArray of ColorStateListCacheEntry by resource id; guarded by sColorStateCacheLock.
    public static final WeakHashMap sColorStateCaches = new WeakHashMap<>(0);

    public static final ThreadLocal sTempTypedValue = new ThreadLocal<TypedValue>();

    /** A cached list with the configuration and theme it was made for. */
    public static final class ColorStateListCacheEntry {

        public final ColorStateList mValue;
        public final Configuration mConfiguration;
        // 0 when made without a theme.
        public final int mThemeHash;

        public ColorStateListCacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.mValue = value;
            this.mConfiguration = configuration;
            this.mThemeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    /** A Resources and Theme pair as a map key. */
    public static final class ColorStateListCacheKey {

        public final Resources mResources;
        public final Resources.Theme mTheme;

        public ColorStateListCacheKey(Resources resources, Resources.Theme theme) {
            this.mResources = resources;
            this.mTheme = theme;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof ColorStateListCacheKey)) {
                return false;
            }
            ColorStateListCacheKey key = (ColorStateListCacheKey) other;
            return mResources.equals(key.mResources) && Objects.equals(mTheme, key.mTheme);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mResources, mTheme);
        }
    }

    /** The framework fallback of getColorStateList. */
    public static final class Api23Impl {

        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            return resources.getColorStateList(id, theme);
        }
    }
}
