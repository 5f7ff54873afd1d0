package app.backup;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.t0_2;

import com.welvera.soltadex.fragments.Labels;

public final class LabelsOwnerSupplier extends o6.i_2 implements n6.a_2 {

    public final int index;
    public final Labels labels;

    public LabelsOwnerSupplier(Labels labels, int i){
        super(0);
        this.index = i;
        this.labels = labels;
    }

    /**
     * Index 0 supplies the view model store from P(); any other index supplies its default view
     * model factory.
     */
    @Override
    public final Object a() {
        switch (index) {
            case 0:
                t0_2 viewModelStore = this.labels.P().f();
                return viewModelStore;
            default:
                r0_2 defaultViewModelProviderFactory = this.labels.P().c();
                return defaultViewModelProviderFactory;
        }
    }
}
