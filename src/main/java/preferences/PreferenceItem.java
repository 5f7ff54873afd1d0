// The app's slider settings (preferences.PreferenceItem): the three SliderPreference values the Settings screen shows.
package preferences;

import app.prefs.SliderPreference;

import com.rocla.notas.R;

public final class PreferenceItem extends SliderPreference {
    /**
     * Each slider gets a stored key, a default value and a title string. FIRST_SLIDER, for
     * example, reads 4 until it is changed.
     */
    public static final PreferenceItem FIRST_SLIDER = new PreferenceItem("maxItemsToDisplayInList.v1", 4, R.string.max_items_to_display);
    public static final PreferenceItem SECOND_SLIDER = new PreferenceItem("maxLinesToDisplayInNote.v1", 8, R.string.max_lines_to_display);
    /**
     * Unlike the other two keys, this one has no .v1 suffix, so its value is stored under exactly
     * this name.
     */
    public static final PreferenceItem THIRD_SLIDER = new PreferenceItem("maxLinesToDisplayInTitle", 1, R.string.max_lines_to_display_title);

    /**
     * Private, so these three are the only instances.
     */
    private PreferenceItem(String key, int defaultValue, int titleRes) {
        super(key, defaultValue, titleRes);
    }
}
