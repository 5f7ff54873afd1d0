package app.backup;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.t0_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotesListOwnerSupplier extends Lambda implements Function0 {

    public final int mode;
    public final NotesListFragment fragment;

    public NotesListOwnerSupplier(NotesListFragment fragment, int mode){
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Mode 0 supplies the view model store from P(); any other mode supplies its default
     * factory.
     */
    @Override
    public final Object invoke() {
        switch(mode) {
            case 0:
                t0_2 viewModelStore = this.fragment.P().f();
                return viewModelStore;
            default:
                r0_2 defaultViewModelProviderFactory = this.fragment.P().c();
                return defaultViewModelProviderFactory;
        }
    }
}
