package app.backup;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.t0_2;

public final class NotesListOwnerSupplier extends o6.i_2 implements n6.a_2 {

    public final int mode;
    public final NotesListFragment fragment;

    public NotesListOwnerSupplier(NotesListFragment fragment, int mode){
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Mode 0 supplies the view model store from requireActivity(); any other mode supplies its default
     * factory.
     */
    @Override
    public final Object a() {
        switch(mode) {
            case 0:
                t0_2 viewModelStore = this.fragment.requireActivity().getViewModelStore();
                return viewModelStore;
            default:
                r0_2 defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
        }
    }
}
