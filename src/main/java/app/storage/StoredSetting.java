/*
 * Contract for a setting stored by its key string; THEME refers to ChoicePreference.theme.
 */
package app.storage;

import app.preferences.ChoicePreference;

/**
 * A setting saved as one string under its key. THEME is the theme, the one setting whose change
 * needs the activity recreated.
 */
public interface StoredSetting {
    StoredSetting THEME = ChoicePreference.theme;

    String key();
}
