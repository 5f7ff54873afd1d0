// Stand-in for kotlin.jvm.internal.Intrinsics (called intrinsics.RuntimeChecks; same as app.runtime.Intrinsics).
package intrinsics;

public final class RuntimeChecks extends app.runtime.Intrinsics {
}
