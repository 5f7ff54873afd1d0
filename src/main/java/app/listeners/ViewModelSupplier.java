package app.listeners;

import com.welvera.soltadex.activities.SelectLabels;

/**
 * Action 0 yields the result of getDefaultViewModelProviderFactory() on SelectLabels; any other action yields the result of getViewModelStore().
 */
public final class ViewModelSupplier extends o6.i_2 implements n6.a_2 {
    public final int action;
    public final SelectLabels selectLabels;

    public ViewModelSupplier(SelectLabels selectLabels, int action) {
        super(0);
        this.action = action;
        this.selectLabels = selectLabels;
    }

    @Override // n6.a_2
    public final Object a() {
        switch (action) {
            case 0:
                return this.selectLabels.getDefaultViewModelProviderFactory();
            default:
                return this.selectLabels.getViewModelStore();
        }
    }
}
