package app.backup;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.t0_2;

import com.welvera.soltadex.fragments.Labels;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LabelsOwnerSupplier extends Lambda implements Function0 {

    public final int mode;
    public final Labels labels;

    public LabelsOwnerSupplier(Labels labels, int mode){
        super(0);
        this.mode = mode;
        this.labels = labels;
    }

    /**
     * Mode 0 supplies the view model store from P(); any other mode supplies its default view
     * model factory.
     */
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                t0_2 viewModelStore = this.labels.P().f();
                return viewModelStore;
            default:
                r0_2 defaultViewModelProviderFactory = this.labels.P().c();
                return defaultViewModelProviderFactory;
        }
    }
}
