/*
 * A single settings store over the default shared preferences. Companion.getInstance builds it
 * once, and the constructor reads every setting with its default. The save methods write through
 * one shared editor with commit. Choice settings reach screens through MutableLiveData with
 * postValue, so saves may run off the main thread. Slider saves take their value from lastGiven,
 * which the main thread fills, so whichever save runs last still stores the most recent step.
 */
package app.preferences;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import app.prefs.SliderPreference;
import app.storage.StoredSetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import preferences.PreferenceItem;

/**
 * The app's settings, read from the default shared preferences. The list settings are LiveData so
 * screens follow changes; the slider settings are plain ints read when a screen is built.
 */
public final class AppPreferences {
    public static final Companion Companion = new Companion();

    public final SharedPreferences preferences;
    /**
     * One editor serves every save, and the save methods are synchronized so two threads never mix
     * edits on it.
     */
    public final SharedPreferences.Editor editor;

    public final MutableLiveData viewOption;
    public final MutableLiveData themeOption;
    public final MutableLiveData dateFormatOption;
    public final MutableLiveData textSizeOption;
    /** How notes are exported: "none" leaves their formatting out. */
    public final MutableLiveData exportStyle;

    public int maxItemsInList;
    public int maxLinesInNote;
    public int maxLinesInTitle;
    /** Each slider's value as last given on the main thread: every save stores it, so the last step stays. */
    public final Map<SliderPreference, Integer> lastGiven = new ConcurrentHashMap<>();

    private AppPreferences(Application application) {
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
        editor = preferences.edit();
        viewOption = new MutableLiveData(read(ChoicePreference.view));
        themeOption = new MutableLiveData(read(ChoicePreference.theme));
        dateFormatOption = new MutableLiveData(read(ChoicePreference.dateFormat));
        textSizeOption = new MutableLiveData(read(ChoicePreference.textSize));
        exportStyle = new MutableLiveData(preferences.getString("exportStyle", "formatted"));
        maxItemsInList = read(PreferenceItem.FIRST_SLIDER);
        maxLinesInNote = read(PreferenceItem.SECOND_SLIDER);
        maxLinesInTitle = read(PreferenceItem.THIRD_SLIDER);
    }

    private String read(ChoicePreference setting) {
        return preferences.getString(setting.key, setting.defaultValue);
    }

    private int read(SliderPreference setting) {
        return preferences.getInt(setting.key, setting.defaultValue);
    }

    /** Stores the value and hands it to the setting's LiveData; callable from any thread. */
    public synchronized void save(StoredSetting setting, String value) {
        // commit writes before returning, so the value is already stored when observers hear of
        // it.
        editor.putString(setting.key(), value).commit();
        // postValue hands the value to the main thread; if several posts happen before it runs,
        // only the last is delivered.
        option(setting).postValue(value);
    }

    public synchronized void save(SliderPreference setting, int value) {
        // Example: the slider moves 3, 4, 5, so lastGiven holds 5; a save task carrying 3 that
        // runs last still stores 5. The passed value is used only when lastGiven has no entry.
        value = lastGiven.getOrDefault(setting, value);
        editor.putInt(setting.key, value).commit();
        if (setting == PreferenceItem.FIRST_SLIDER) {
            maxItemsInList = value;
        } else if (setting == PreferenceItem.SECOND_SLIDER) {
            maxLinesInNote = value;
        } else {
            maxLinesInTitle = value;
        }
    }

    /**
     * Any setting other than theme, dateFormat and textSize, view included, maps to viewOption.
     */
    private MutableLiveData option(StoredSetting setting) {
        if (setting == ChoicePreference.theme) {
            return themeOption;
        } else if (setting == ChoicePreference.dateFormat) {
            return dateFormatOption;
        } else if (setting == ChoicePreference.textSize) {
            return textSizeOption;
        }
        return viewOption;
    }

    /** The single instance, made on first use. */
    public static final class Companion {
        private AppPreferences instance;

        private Companion() {
        }

        /**
         * Synchronized so that concurrent first calls build only one instance; later calls ignore
         * their application argument.
         */
        public synchronized AppPreferences getInstance(Application application) {
            if (instance == null) {
                instance = new AppPreferences(application);
            }
            return instance;
        }
    }
}
