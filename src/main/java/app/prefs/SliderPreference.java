/*
 * The base for slider settings. Its constructor is protected, so instances come from subclasses,
 * and AppPreferences reads each one with its defaultValue when nothing is saved.
 */
package app.prefs;

/**
 * A setting chosen on a slider from 1 to 10, saved as an int under its key.
 */
public class SliderPreference {
    public final String key;
    public final int defaultValue;
    public final int titleRes;

    protected SliderPreference(String key, int defaultValue, int titleRes) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.titleRes = titleRes;
    }

    public int title() {
        return titleRes;
    }
}
