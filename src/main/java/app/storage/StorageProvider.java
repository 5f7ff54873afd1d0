package app.storage;

import app.preferences.ChoicePreference;

/**
 * A setting saved as one string under its key. DEFAULT is the theme, the one setting whose change
 * needs the activity recreated.
 */
public interface StorageProvider {
    StorageProvider DEFAULT = ChoicePreference.theme;

    String key();
}
