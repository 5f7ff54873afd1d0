// Stand-in for a merged statics class (called t3.a_2): q is Room's getColumnIndexOrThrow on a statement; p checks a context is present.
package t3;

import android.content.Context;

import cursor.RowCursor;

public final class a_2 {
    private a_2() {
    }

    public static int q(RowCursor statement, String name) {
        return app.util2.AppUtils.getColumnIndexOrThrow(statement, name);
    }

    public static void p(Context context) {
        context.getClass();
    }
}
