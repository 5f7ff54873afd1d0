package app.io;

/**
 * Closes a resource at the end of a use block: a failure while closing is added as suppressed to
 * the exception that ended the block, or thrown when the block ended normally (cause null).
 */
public class Closeables {
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        kotlin.jdk7.AutoCloseableKt.closeFinally(closeable, cause);
    }
}
