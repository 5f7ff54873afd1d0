// Stand-in for kotlin's AutoCloseable.closeFinally as StorageUtils.lastInsertRowId and changes name it (called support.SupportHelpers; the same as app.io.Closeables).
package support;

public final class SupportHelpers extends app.io.Closeables {
    private SupportHelpers() {
    }
}
