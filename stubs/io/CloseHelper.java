// Stand-in for kotlin.io.CloseableKt.closeFinally (called io.CloseHelper; the same as app.io.Closeables).
package io;

public final class CloseHelper extends app.io.Closeables {
}
