// Stand-in for androidx.lifecycle.ViewModelLazy under its short name o0.
package androidx.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public class o0 extends ViewModelLazy {

    public o0(KClass<?> viewModelClass, Function0 storeProducer, Function0 factoryProducer) {
        super(viewModelClass, storeProducer, factoryProducer);
    }
}
