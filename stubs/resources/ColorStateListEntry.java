// Stand-in for androidx.core.content.res.ResourcesCompat.ColorStateListCacheEntry: a cached list with the configuration and theme it was made for.
package resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorStateListEntry {

    public final ColorStateList colorStateList;
    public final Configuration configuration;
    // 0 when made without a theme.
    public final int themeHash;

    public ColorStateListEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
