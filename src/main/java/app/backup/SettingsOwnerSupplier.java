package app.backup;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.t0_2;

import com.welvera.soltadex.fragments.Settings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsOwnerSupplier extends Lambda implements Function0 {

    public final int mode;
    public final Settings settings;


    public SettingsOwnerSupplier(Settings settings, int mode){
        super(0);
        this.mode = mode;
        this.settings = settings;
    }

    /**
     * Mode 0 supplies the view model store from P(); any other mode supplies its default view
     * model factory.
     */
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                t0_2 viewModelStore = this.settings.P().f();
                return viewModelStore;
            default:
                r0_2 defaultViewModelProviderFactory = this.settings.P().c();
                return defaultViewModelProviderFactory;
        }
    }
}
