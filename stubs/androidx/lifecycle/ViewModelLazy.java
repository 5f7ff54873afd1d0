// Stand-in for androidx.lifecycle.ViewModelLazy: the model is looked up on the first getValue() and kept.
package androidx.lifecycle;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ViewModelLazy {

    private final KClass<?> viewModelClass;
    private final n6.a_2 storeProducer;
    private final n6.a_2 factoryProducer;
    private Object cached;

    public ViewModelLazy(KClass<?> viewModelClass, n6.a_2 storeProducer, n6.a_2 factoryProducer) {
        this.viewModelClass = viewModelClass;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
    }

    public Object getValue() {
        if (cached == null) {
            ViewModelProvider provider = new ViewModelProvider((ViewModelStore) storeProducer.a(), (ViewModelProvider.Factory) factoryProducer.a());
            cached = provider.get(JvmClassMappingKt.getJavaClass(viewModelClass));
        }
        return cached;
    }
}
