// Stand-in for kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException (called checks.PropertyChecks.throwUninitialized).
package checks;

public final class PropertyChecks {

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
