package app.listeners;

import com.welvera.soltadex.activities.MainActivity;

/**
 * Kind 0 supplies the activity's getDefaultViewModelProviderFactory() result and every other kind supplies getViewModelStore(). getClass() throws
 * if the result is null.
 */
public final class ActivityStoreSupplier extends o6.i_2 implements n6.a_2 {

    public final int kind;
    public final MainActivity activity;

    public ActivityStoreSupplier(MainActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                androidx.lifecycle.ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
                factory.getClass();
                return factory;
            default:
                androidx.lifecycle.ViewModelStore store = activity.getViewModelStore();
                store.getClass();
                return store;
        }
    }
}
