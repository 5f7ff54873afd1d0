// Stand-in for androidx.lifecycle.ViewModelLazy under its short name o0.
package androidx.lifecycle;

import kotlin.reflect.KClass;

public class o0 extends ViewModelLazy {

    public o0(KClass<?> viewModelClass, n6.a_2 storeProducer, n6.a_2 factoryProducer) {
        super(viewModelClass, storeProducer, factoryProducer);
    }
}
