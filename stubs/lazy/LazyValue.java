// Stand-in for Glide's GlideSuppliers.memorize (called lazy.LazyValue): asks the factory for the value on the first get() only.
package lazy;

import kotlin.jvm.functions.Function0;

public final class LazyValue {
    private Function0 factory;
    private Object value;

    public LazyValue(Function0 factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (factory != null) {
            value = factory.invoke();
            factory = null;
        }
        return value;
    }
}
