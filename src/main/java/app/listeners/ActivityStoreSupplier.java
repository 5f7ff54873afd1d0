/*
 * Wraps a MainActivity as a zero-argument Kotlin function, so code that expects a lazily evaluated
 * supplier can fetch the activity's ViewModel infrastructure at the moment invoke is called rather
 * than at construction.
 */
package app.listeners;

import com.welvera.soltadex.activities.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 0 supplies the activity's getDefaultViewModelProviderFactory() result and every other kind supplies getViewModelStore(). getClass() throws
 * if the result is null.
 */
public final class ActivityStoreSupplier extends Lambda implements Function0 {

    public final int kind;
    public final MainActivity activity;

    public ActivityStoreSupplier(MainActivity activity, int kind) {
        // The super argument is the lambda's arity: invoke takes no parameters.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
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
