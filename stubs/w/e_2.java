// Stand-in for androidx.core.content.ContextCompat's startForegroundService part (called w.e_2; startForegroundService is b).
package w;

import android.content.Context;
import android.content.Intent;

public final class e_2 {

    private e_2() {
    }

    public static void b(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
