// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNull (called checks.Preconditions).
package checks;

public final class Preconditions {
    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }
}
