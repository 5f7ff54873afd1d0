/*
 * Stamps CrashReporter.startTime with the current elapsed-realtime clock and only then clears
 * CrashReporter.starting.
 */
package app.crash;

import android.os.SystemClock;

public final class ClockUpdater implements Runnable {
    @Override
    public final void run() {
        CrashReporter.startTime = SystemClock.elapsedRealtime();
        CrashReporter.starting = false;
    }
}
