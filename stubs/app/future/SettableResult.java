// Stand-in for androidx.work.impl.utils.futures.SettableFuture (called app.future.SettableResult), over CompletableFuture.
package app.future;

import java.util.concurrent.CompletableFuture;

/**
 * A future completed from outside: set gives it its value, setException its failure. Only the
 * first completion counts.
 */
public final class SettableResult extends CompletableFuture<Object> implements c5.a_2<Object> {

    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
