// The view binding generated for fragment_settings (databinding.FragmentSettingsBinding): app.databinding.SettingsBinding under its generated name.
package databinding;

import android.view.View;

public final class FragmentSettingsBinding extends app.databinding.SettingsBinding {

    private FragmentSettingsBinding(View root) {
        super(root);
    }

    /**
     * Wraps the given root without inflating anything. The private constructor makes bind the only
     * way to get one.
     */
    public static FragmentSettingsBinding bind(View root) {
        return new FragmentSettingsBinding(root);
    }
}
