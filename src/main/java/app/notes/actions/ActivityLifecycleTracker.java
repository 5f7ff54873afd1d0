/*
 * Counts started activities to tell when the app comes to the foreground or goes to the
 * background. On the first start after zero, it may clear the PIN unlock state and resets the
 * CrashReporter flags and start time. On the last stop, it resets those flags again and records
 * the background time in PinStore.unlockTime, which the next first start reads and clears.
 */
package app.notes.actions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.welvera.soltadex.SoltadexApplication;

import app.crash.CrashReporter;
import app.lock.PinStore;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final SoltadexApplication app;
    /**
     * Activities started but not yet stopped; zero means the app is in the background.
     */
    public int startedActivities;

    public ActivityLifecycleTracker(SoltadexApplication application) {
        this.app = application;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only the first start after the count was zero counts as a return to the foreground.
        if (this.startedActivities == 0) {
            SoltadexApplication application = this.app;
            long unlockTime = PinStore.unlockTime;
            // The time is cleared at once, so a later first start can't reuse the same background
            // time.
            PinStore.unlockTime = -1L;
            // lock again when the app stayed in the background longer than the relock delay
            if (PinStore.hasPin(application)) {
                // A negative time means no background time was recorded, so the state is kept. For
                // example, with a relock delay of 30, a background time of 100000 ms and a start
                // at 135000 ms, the gap is 35000 ≥ 30000, so unlocked becomes false.
                if (!(unlockTime < 0) && SystemClock.elapsedRealtime() - unlockTime >= PinStore.getRelockSeconds(application) * 1000L) {
                    PinStore.unlocked = false;
                }
            }
            CrashReporter.foreground = true;
            CrashReporter.startTime = SystemClock.elapsedRealtime();
            CrashReporter.reported = false;
        }
        this.startedActivities++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        int remaining = this.startedActivities - 1;
        this.startedActivities = remaining;
        // The count is clamped at zero, so a stop without a matching start can't make it negative.
        if (remaining <= 0) {
            this.startedActivities = 0;
        }
        if (this.startedActivities == 0) {
            CrashReporter.foreground = false;
            CrashReporter.startTime = SystemClock.elapsedRealtime();
            CrashReporter.reported = false;
            PinStore.unlockTime = SystemClock.elapsedRealtime();
        }
    }
}
