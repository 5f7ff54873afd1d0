// Stand-in for androidx.work.CoroutineWorker: a worker whose doWork result (a t1.m_2) completes future.
package androidx.work;

import android.content.Context;

import app.future.SettableResult;
import app.request.InputData;

public abstract class CoroutineWorker {

    public final Context context;
    public final InputData input;
    public final SettableResult future = new SettableResult();

    protected CoroutineWorker(Context context, InputData input) {
        this.context = context;
        this.input = input;
    }

    public abstract t1.m_2 doWork();
}
