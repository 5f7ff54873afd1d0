// Stand-in for androidx.work.impl.utils.futures.SettableFuture, over CompletableFuture.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;

/**
 * A future completed from outside: set gives it its value, setException its failure. Only the
 * first completion counts.
 */
public final class SettableFuture extends CompletableFuture<Object> implements com.google.common.util.concurrent.ListenableFuture<Object> {

    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
