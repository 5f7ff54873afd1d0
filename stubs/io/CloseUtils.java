// Stand-in for kotlin.io.CloseableKt.closeFinally (called io.CloseUtils; the same as app.io.Closeables).
package io;

public final class CloseUtils extends app.io.Closeables {
}
