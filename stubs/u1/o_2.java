// Stand-in for androidx.work.impl.WorkManagerImpl (called u1.o_2; getInstance is b, cancelUniqueWork is a). The behaviour is app.work.WorkScheduler's.
package u1;

import android.content.Context;

import app.work.WorkScheduler;

public final class o_2 extends WorkScheduler {

    public o_2(Context context) {
        super(context);
    }

    public static o_2 b(Context context) {
        return (o_2) WorkScheduler.getInstance(context);
    }

    public void a(String name) {
        cancelUniqueWork(name);
    }
}
