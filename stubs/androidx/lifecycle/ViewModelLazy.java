// Stand-in for androidx.lifecycle.ViewModelLazy: the model is looked up on the first getValue() and kept.
package androidx.lifecycle;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Not a Kotlin Lazy here, unlike the library class, and without isInitialized.
 */
public class ViewModelLazy {

    private final KClass<?> viewModelClass;
    private final Function0 storeProducer;
    private final Function0 factoryProducer;
    private Object cached;

    public ViewModelLazy(KClass<?> viewModelClass, Function0 storeProducer, Function0 factoryProducer) {
        this.viewModelClass = viewModelClass;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
    }

    public Object getValue() {
        if (cached == null) {
            ViewModelProvider provider = new ViewModelProvider((ViewModelStore) storeProducer.invoke(), (ViewModelProvider.Factory) factoryProducer.invoke());
            cached = provider.get(JvmClassMappingKt.getJavaClass(viewModelClass));
        }
        return cached;
    }
}
