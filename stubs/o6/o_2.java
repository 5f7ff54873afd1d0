// Stand-in for kotlin.jvm.internal.Reflection (called o6.o_2; getOrCreateKotlinClass is a).
package o6;

import kotlin.reflect.KClass;

public final class o_2 {
    public static KClass a(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
