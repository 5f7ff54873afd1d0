// Stand-in for com.bumptech.glide.util.GlideSuppliers: memorize asks the factory for the value on the first get() only.
package com.bumptech.glide.util;

import kotlin.jvm.functions.Function0;

public final class GlideSuppliers {

    public interface GlideSupplier<T> {
        T get();
    }

    /**
     * Takes a Kotlin Function0, where Glide's memorize takes a GlideSupplier.
     */
    public static GlideSupplier memorize(Function0 factory) {
        return new GlideSupplier() {
            private Function0 supplier = factory;
            private Object value;

            @Override
            public synchronized Object get() {
                if (supplier != null) {
                    value = supplier.invoke();
                    supplier = null;
                }
                return value;
            }
        };
    }
}
