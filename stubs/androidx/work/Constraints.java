// Stand-in for androidx.work.Constraints.
package androidx.work;

import java.util.Set;

/**
 * The conditions a work request asks for before it runs (network type 2 = connected). Work here
 * runs without checking them, so nothing is kept.
 */
public final class Constraints {

    public Constraints(int networkType, boolean requiresCharging, boolean requiresDeviceIdle,
            boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long contentTriggerUpdateDelay, long contentTriggerMaxDelay, Set contentUriTriggers) {
    }
}
