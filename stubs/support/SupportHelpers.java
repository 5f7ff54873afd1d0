// Stand-in for kotlin's AutoCloseable.closeFinally as e_2.n/p name it (called support.SupportHelpers; the same as app.io.Closeables).
package support;

public final class SupportHelpers extends app.io.Closeables {
    private SupportHelpers() {
    }
}
