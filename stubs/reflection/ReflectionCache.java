// Stand-in for kotlin's cached reflective Throwable.addSuppressed lookup (called reflection.ReflectionCache).
package reflection;

import java.lang.reflect.Method;

public final class ReflectionCache {
    // Null when the running platform has no Throwable.addSuppressed.
    public static final Method addSuppressed = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
