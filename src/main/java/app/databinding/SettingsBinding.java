/*
 * Finds every view of the Settings screen once, in the constructor, from the root that is passed
 * in, and keeps each view in a final public field for the screen's code to read. The rows with a
 * title and a value go through PreferenceRow.bind, and the three sliders go through
 * MultiStateHolder.bind. The lock, link and information entries stay as the plain TextViews that
 * findViewById returns. Nothing is looked up again later, so the root must already hold every id
 * when the object is built.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import app.holder.MultiStateHolder;

import com.rocla.notas.R;

import holders.PreferenceRow;

/**
 * Views of the Settings screen (res/layout/fragment_settings.xml); FragmentSettingsBinding, its
 * generated name, extends it.
 */
public class SettingsBinding {
    public final View root;
    public final PreferenceRow listOrderRow;
    public final PreferenceRow themeRow;
    public final PreferenceRow dateFormatRow;
    public final PreferenceRow textSizeRow;
    public final PreferenceRow language;
    public final MultiStateHolder maxItemsSlider;
    public final MultiStateHolder maxLinesSlider;
    public final MultiStateHolder maxTitleSlider;
    public final TextView appPin;
    public final TextView appBiometric;
    public final TextView lockDelay;
    public final PreferenceRow googleDrive;
    public final TextView website;
    public final TextView sourceCode;
    public final TextView privacyPolicy;
    public final TextView channel;
    public final TextView crashReport;
    public final TextView version;

    /**
     * Protected, so only a subclass or code in this package can build one. An id missing from root
     * leaves its TextView field null, and it hands null to the bind calls.
     */
    protected SettingsBinding(View root) {
        this.root = root;
        // The list-order row is found under the id ViewRow, which does not follow the field's
        // name.
        listOrderRow = PreferenceRow.bind(root.findViewById(R.id.ViewRow));
        themeRow = PreferenceRow.bind(root.findViewById(R.id.ThemeRow));
        dateFormatRow = PreferenceRow.bind(root.findViewById(R.id.DateFormatRow));
        textSizeRow = PreferenceRow.bind(root.findViewById(R.id.TextSizeRow));
        language = PreferenceRow.bind(root.findViewById(R.id.LanguageRow));
        maxItemsSlider = MultiStateHolder.bind(root.findViewById(R.id.MaxItems));
        maxLinesSlider = MultiStateHolder.bind(root.findViewById(R.id.MaxLines));
        maxTitleSlider = MultiStateHolder.bind(root.findViewById(R.id.MaxTitle));
        appPin = root.findViewById(R.id.AppPin);
        appBiometric = root.findViewById(R.id.AppBiometric);
        lockDelay = root.findViewById(R.id.LockDelay);
        // The Drive row is bound as a preference row, unlike the plain text entries listed around
        // it.
        googleDrive = PreferenceRow.bind(root.findViewById(R.id.GoogleDriveRow));
        website = root.findViewById(R.id.Website);
        sourceCode = root.findViewById(R.id.SourceCode);
        privacyPolicy = root.findViewById(R.id.PrivacyPolicy);
        channel = root.findViewById(R.id.Channel);
        crashReport = root.findViewById(R.id.CrashReport);
        version = root.findViewById(R.id.Version);
    }
}
