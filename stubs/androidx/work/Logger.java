// Stand-in for androidx.work.Logger, writing to android.util.Log.
package androidx.work;

import android.util.Log;

public final class Logger {

    private static final Logger instance = new Logger();

    public static Logger get() {
        return instance;
    }

    public void debug(String tag, String message) {
        // Always logs, with no minimum level applied.
        Log.d(tag, message);
    }
}
