/*
 * Each slider value change is truncated to an int and saved for the bound preference by launching
 * a SliderSaveTask on the settings view model.
 */
package app.backup;

import com.welvera.soltadex.fragments.Settings;

import app.backup2.NoteRepository;
import app.notes.dao.SliderSaveTask;
import app.prefs.SliderPreference;

import com.google.android.material.slider.Slider;

public final class SliderListener implements Slider.OnChangeListener {

    public final Settings settings;
    public final SliderPreference preference;

    public SliderListener(Settings settings, SliderPreference preference) {
        this.settings = settings;
        this.preference = preference;
    }

    public final void onValueChange(Slider view, float value) {
        NoteRepository repo = this.settings.getViewModel();
        // The cast truncates toward zero, so a slider value of 3.7 is saved as 3.
        repo.launch(new SliderSaveTask(repo, this.preference, (int) value, null));
    }
}
