// Stand-in for androidx.core.content.ContextCompat: startForegroundService and getMainExecutor, handed on to the platform Context.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

public final class ContextCompat {

    private ContextCompat() {
    }

    /**
     * Never falls back to startService below API 26, unlike the real helper.
     */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
