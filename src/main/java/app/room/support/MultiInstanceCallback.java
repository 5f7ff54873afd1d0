package app.room.support;

import android.os.IInterface;

/**
 * A client of the multi-instance invalidation service, as InvalidationCallbackList holds it.
 */
public interface MultiInstanceCallback extends IInterface {
}
