// The app's ActivityManager helper (d2.ActivityManagerCompat).
package d2;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

public final class ActivityManagerCompat {

    /** Every recorded exit of this app's processes. */
    public static List<ApplicationExitInfo> historicalExits(ActivityManager activityManager) {
        // A null package name means this app, and 0 for both pid and maxNum asks for every process
        // with no cap; this needs API level 30.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
