// Stand-in for kotlin.jvm.internal.Intrinsics (called o6.h_2; areEqual is a, throwUninitializedPropertyAccessException is c).
package o6;

public final class h_2 extends app.runtime.Intrinsics {
    public static boolean a(Object first, Object second) {
        return areEqual(first, second);
    }

    // Throws UninitializedPropertyAccessException naming the lateinit property.
    public static void c(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
