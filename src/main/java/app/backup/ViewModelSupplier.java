package app.backup;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.t0_2;

public final class ViewModelSupplier extends o6.i_2 implements n6.a_2 {

    public final int index;
    public final NotesListFragment labels;

    public ViewModelSupplier(NotesListFragment fragment, int index){
        super(0);
        this.index = index;
        this.labels = fragment;
    }

    /**
     * Index 0 supplies the view model store from P(); any other index supplies its default
     * factory.
     */
    @Override
    public final Object a() {
        switch(index) {
            case 0:
                t0_2 viewModelStore = this.labels.P().f();
                return viewModelStore;
            default:
                r0_2 defaultViewModelProviderFactory = this.labels.P().c();
                return defaultViewModelProviderFactory;
        }
    }
}
