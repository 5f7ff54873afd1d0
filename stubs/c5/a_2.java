// Stand-in for com.google.common.util.concurrent.ListenableFuture (called c5.a_2).
package c5;

import java.util.concurrent.Future;

public interface a_2<V> extends Future<V> {
}
