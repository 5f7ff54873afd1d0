// Stand-in for kotlin.jvm.internal.Reflection.getOrCreateKotlinClass (called reflect.Types.classOf; same as o6.o_2.a).
package reflect;

import kotlin.reflect.KClass;

public final class Types {
    public static KClass classOf(Class javaClass) {
        return o6.o_2.a(javaClass);
    }
}
