/*
 * Supplies either the hosting activity's ViewModelStore or its default factory, chosen by mode.
 * View models requested through it are scoped to the activity rather than to the Labels fragment.
 */
package app.backup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.welvera.soltadex.fragments.Labels;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LabelsOwnerSupplier extends Lambda implements Function0 {

    public final int mode;
    public final Labels labels;

    public LabelsOwnerSupplier(Labels labels, int mode){
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.mode = mode;
        this.labels = labels;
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
                ViewModelStore viewModelStore = this.labels.requireActivity().getViewModelStore();
                return viewModelStore;
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory = this.labels.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
        }
    }
}
