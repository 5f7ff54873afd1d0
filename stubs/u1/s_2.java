// Stand-in for androidx.work.impl.WorkerWrapper (called u1.s_2; the work spec is g): builds the worker and runs it once.
package u1;

import android.content.Context;

import androidx.work.CoroutineWorker;

import app.dialogs.DialogTask;
import app.future.SettableResult;
import app.holder.RequestSpec;
import app.request.InputData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class s_2 implements Runnable {

    public final RequestSpec g;
    /** Completes with whether the work has to run again (its worker asked to retry). */
    public final SettableResult future = new SettableResult();
    private final Context context;

    public s_2(Context context, RequestSpec spec) {
        this.context = context;
        this.g = spec;
    }

    @Override
    public void run() {
        boolean reschedule;
        try {
            CoroutineWorker worker = (CoroutineWorker) g.workerClass
                    .getConstructor(Context.class, InputData.class).newInstance(context, g.input);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> DialogTask.Companion.runWork(worker, continuation));
            reschedule = worker.future.get() instanceof t1.k_2;
        } catch (InterruptedException e) {
            reschedule = true;
        } catch (Exception e) {
            // A worker that cannot be built or that throws has failed; failed work is not retried.
            t1.o_2.d().a(e_2.l, "Work " + g.id + " failed: " + e);
            reschedule = false;
        }
        future.set(reschedule);
    }
}
