// The app's ANR watchdog runnable (callbacks.AnrWatchdog; kind 4 is the only one used).
package callbacks;

import android.os.PowerManager;
import android.os.SystemClock;

import app.crash.ClockUpdater;
import app.crash.CrashReporter;

import com.welvera.soltadex.SoltadexApplication;

/**
 * Asks the main thread for a heartbeat (ClockUpdater) every few seconds. When the app is in front
 * with the screen on and a heartbeat stays unanswered for the whole timeout, the main thread's
 * stack is reported once, until the main thread answers again.
 */
public final class AnrWatchdog implements Runnable {

    /** How long an unanswered heartbeat may wait. */
    static final long TIMEOUT_MILLIS = 5000L;

    private final PowerManager powerManager;
    private final SoltadexApplication application;

    /**
     * run loops until its thread is interrupted during the sleep, so it needs a thread of its own.
     */
    public AnrWatchdog(int kind, PowerManager powerManager, SoltadexApplication application) {
        this.powerManager = powerManager;
        this.application = application;
    }

    @Override
    public void run() {
        while (true) {
            synchronized (CrashReporter.LOCK) {
                // An answered heartbeat ends the last hang, so a later one is reported again.
                if (!CrashReporter.starting) {
                    CrashReporter.reported = false;
                }
                // Marked outstanding before the post, so an answer can never arrive before the
                // flag is set.
                CrashReporter.starting = true;
            }
            CrashReporter.mainHandler.post(new ClockUpdater());
            try {
                // Interrupting the thread during the wait ends the watchdog for good.
                Thread.sleep(TIMEOUT_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            // startTime is the last answered heartbeat, or the last move to or from the foreground.
            long waited = SystemClock.elapsedRealtime() - CrashReporter.startTime;
            boolean hung;
            synchronized (CrashReporter.LOCK) {
                // Every condition must hold: still unanswered, app in front, no report yet for
                // this hang, a full timeout since startTime, screen interactive. E.g. startTime
                // 7000 ms ago gives a report saying 7000 ms.
                hung = CrashReporter.starting && CrashReporter.foreground && !CrashReporter.reported
                        && waited >= TIMEOUT_MILLIS && powerManager.isInteractive();
                if (hung) {
                    // Set under the lock so the same hang is reported once; writeReport then runs
                    // outside it, keeping the lock only for the flag checks.
                    CrashReporter.reported = true;
                }
            }
            if (hung) {
                CrashReporter.writeReport(application, "ANR", CrashReporter.mainThread, null,
                        "Main thread unresponsive for " + waited + " ms");
            }
        }
    }
}
