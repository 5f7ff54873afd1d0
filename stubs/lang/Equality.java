// Stand-in for kotlin.jvm.internal.Intrinsics (called lang.Equality; same as app.runtime.Intrinsics).
package lang;

public final class Equality extends app.runtime.Intrinsics {
}
