// Stand-in for androidx.work.Logger (called t1.o_2; get is d, debug is a), writing to android.util.Log.
package t1;

import android.util.Log;

public final class o_2 {

    private static final o_2 instance = new o_2();

    public static o_2 d() {
        return instance;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
