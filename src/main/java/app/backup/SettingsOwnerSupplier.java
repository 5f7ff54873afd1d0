/*
 * Supplies either the hosting activity's ViewModelStore or its default factory, chosen by mode.
 * View models requested through it are scoped to the activity rather than to the Settings
 * fragment.
 */
package app.backup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.welvera.soltadex.fragments.Settings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsOwnerSupplier extends Lambda implements Function0 {

    public final int mode;
    public final Settings settings;


    public SettingsOwnerSupplier(Settings settings, int mode){
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.mode = mode;
        this.settings = settings;
    }

    /**
     * Mode 0 supplies the view model store from requireActivity(); any other mode supplies its default view
     * model factory.
     */
    @Override
    public final Object invoke() {
        // Both branches call requireActivity, so invoking this before the fragment is attached
        // throws IllegalStateException.
        switch (mode) {
            case 0:
                ViewModelStore viewModelStore = this.settings.requireActivity().getViewModelStore();
                return viewModelStore;
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory = this.settings.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
        }
    }
}
