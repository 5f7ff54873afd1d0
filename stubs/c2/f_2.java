// Stand-in for kotlin.jdk7.AutoCloseableKt.closeFinally (called c2.f_2.g; the same as app.io.Closeables.closeFinally).
package c2;

public final class f_2 {
    public static void g(AutoCloseable closeable, Throwable cause) {
        app.io.Closeables.closeFinally(closeable, cause);
    }
}
