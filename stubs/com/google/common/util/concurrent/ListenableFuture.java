// Stand-in for com.google.common.util.concurrent.ListenableFuture.
package com.google.common.util.concurrent;

import java.util.concurrent.Future;

/**
 * No addListener here, unlike Guava's.
 */
public interface ListenableFuture<V> extends Future<V> {
}
