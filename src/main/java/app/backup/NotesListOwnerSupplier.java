/*
 * Supplies a no-argument function that returns the host activity's view-model store or its default
 * view-model factory. A view model built from these belongs to the activity rather than the
 * fragment. Because requireActivity is called, the fragment must be attached when the function is
 * invoked.
 */
package app.backup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotesListOwnerSupplier extends Lambda implements Function0 {

    /**
     * 0 returns the store, and any other value returns the factory.
     */
    public final int mode;
    public final NotesListFragment fragment;

    public NotesListOwnerSupplier(NotesListFragment fragment, int mode){
        // Arity 0 matches Function0.
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Mode 0 supplies the view model store from requireActivity(); any other mode supplies its default
     * factory.
     */
    @Override
    public final Object invoke() {
        switch(mode) {
            case 0:
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                return viewModelStore;
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
        }
    }
}
