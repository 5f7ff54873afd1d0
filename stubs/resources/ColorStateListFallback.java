// Stand-in for the framework fallback of androidx.core.content.res.ResourcesCompat.getColorStateList.
package resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ColorStateListFallback {

    public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
        return resources.getColorStateList(id, theme);
    }
}
