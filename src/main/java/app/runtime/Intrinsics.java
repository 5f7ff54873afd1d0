package app.runtime;

/**
 * Null-safe equality, as Kotlin's == compiles to.
 */
public class Intrinsics {
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
