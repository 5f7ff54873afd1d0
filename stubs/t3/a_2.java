// Stand-in for a merged statics class (called t3.a_2): p checks a context is present.
package t3;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void p(Context context) {
        context.getClass();
    }
}
