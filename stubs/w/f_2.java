// Stand-in for androidx.core.content.ContextCompat's getMainExecutor part (called w.f_2; getMainExecutor is a).
package w;

import android.content.Context;

import java.util.concurrent.Executor;

public final class f_2 {

    private f_2() {
    }

    public static Executor a(Context context) {
        return context.getMainExecutor();
    }
}
