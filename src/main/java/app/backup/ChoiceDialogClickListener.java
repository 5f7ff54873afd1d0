/*
 * Opens a single-choice dialog for one ChoicePreference when its row is tapped. The dialog lists
 * the given option labels with selectedIndex pre-checked. The pick goes to a DialogClickListener,
 * which receives the values array, the preference and Settings.
 */
package app.backup;

import android.view.View;

import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import app.listeners.DialogClickListener;
import app.preferences.ChoicePreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ChoiceDialogClickListener implements View.OnClickListener {

    /**
     * options holds the labels shown in the dialog, while values is handed to the click listener.
     * The dialog reports only the tapped index, so the two arrays are meant to line up by index.
     */
    public final String[] options;
    public final String[] values;
    public final Settings settings;
    public final int selectedIndex;
    public final ChoicePreference preference;

    public ChoiceDialogClickListener(Settings settings, ChoicePreference preference, String[] options, int selectedIndex, String[] values) {
        this.settings = settings;
        this.preference = preference;
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.values = values;
    }

    @Override
    public final void onClick(View view) {
        Settings settings = this.settings;
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(settings.requireContext());
        ChoicePreference activePreference = preference;

        dialogBuilder.setTitle(activePreference.title());

        CharSequence[] optionsArray = (CharSequence[]) options;

        // In the AlertDialog single-choice API, a checked index of -1 shows no item as checked.
        int finalSelectedIndex = selectedIndex;

        String[] finalValues = values;
        DialogClickListener finalClickListener = new DialogClickListener(finalValues, activePreference, settings, 6);
        dialogBuilder.setSingleChoiceItems(optionsArray, finalSelectedIndex, finalClickListener);


        // Cancel only closes the dialog. No value reaches the listener unless an item is tapped.
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
    }
}
