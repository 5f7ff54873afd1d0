/*
 * A fixed set of four choice settings, each with its preference key, default, title resource and
 * kind; instances come only from the private constructor.
 */
package app.preferences;

import app.storage.StoredSetting;

import com.rocla.notas.R;

/**
 * A setting picked from a list of values. kind tells the Settings screen which labels and values
 * to offer: 1 date format, 5 text size, 6 theme, anything else the list or grid view.
 */
public final class ChoicePreference implements StoredSetting {
    public static final ChoicePreference view = new ChoicePreference("view", "list", R.string.view, 0);
    public static final ChoicePreference dateFormat = new ChoicePreference("dateFormat", "relative", R.string.date_format, 1);
    public static final ChoicePreference textSize = new ChoicePreference("textSize", "medium", R.string.text_size, 5);
    public static final ChoicePreference theme = new ChoicePreference("theme", "followSystem", R.string.theme, 6);

    /**
     * The shared-preferences key; renaming it leaves values stored under the old key unread, so
     * the default comes back.
     */
    public final String key;
    /**
     * Read when the key has no stored value.
     */
    public final String defaultValue;
    public final int titleRes;
    public final int kind;

    private ChoicePreference(String key, String defaultValue, int titleRes, int kind) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.titleRes = titleRes;
        this.kind = kind;
    }

    public int title() {
        return titleRes;
    }

    /**
     * Lets AppPreferences.save store and route this setting as a StoredSetting.
     */
    @Override
    public String key() {
        return key;
    }
}
