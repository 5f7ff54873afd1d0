package app.backup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.welvera.soltadex.fragments.Settings;

public final class SettingsOwnerSupplier extends o6.i_2 implements n6.a_2 {

    public final int mode;
    public final Settings settings;


    public SettingsOwnerSupplier(Settings settings, int mode){
        super(0);
        this.mode = mode;
        this.settings = settings;
    }

    /**
     * Mode 0 supplies the view model store from requireActivity(); any other mode supplies its default view
     * model factory.
     */
    @Override
    public final Object a() {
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
