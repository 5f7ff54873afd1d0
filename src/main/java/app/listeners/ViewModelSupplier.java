package app.listeners;

import com.welvera.soltadex.activities.SelectLabels;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Action 0 yields the result of getDefaultViewModelProviderFactory() on SelectLabels; any other action yields the result of getViewModelStore().
 */
public final class ViewModelSupplier extends Lambda implements Function0 {
    public final int action;
    public final SelectLabels selectLabels;

    public ViewModelSupplier(SelectLabels selectLabels, int action) {
        super(0);
        this.action = action;
        this.selectLabels = selectLabels;
    }

    @Override // Function0
    public final Object invoke() {
        switch (action) {
            case 0:
                return this.selectLabels.getDefaultViewModelProviderFactory();
            default:
                return this.selectLabels.getViewModelStore();
        }
    }
}
