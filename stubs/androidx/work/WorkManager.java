// Stand-in for androidx.work.WorkManager: unique work kept by name with its policy, one-time work run on a background thread after its delay, periodic work kept registered.
package androidx.work;

import android.content.Context;

import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import app.room.support.SerialExecutor;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps unique work by name. A one-time request runs on a background thread after its initial
 * delay, and the requests of one name run one after another. Periodic work is only kept
 * registered.
 */
public class WorkManager implements ExecutionListener {

    private static WorkManager instance;

    public final Context context;
    public final TaskExecutor taskExecutor;
    private final ScheduledThreadPoolExecutor background;
    private final Processor processor = new Processor();
    /** Registered work by unique name; guarded by this. */
    private final HashMap<String, WorkContinuationImpl> uniqueWork = new HashMap<>();

    /** The scheduler's executors: serialExecutor runs its tasks one at a time in the background. */
    public static final class TaskExecutor {
        public final Executor serialExecutor;

        TaskExecutor(Executor background) {
            this.serialExecutor = new SerialExecutor(background, 1);
        }
    }

    protected WorkManager(Context context) {
        this.context = context;
        this.background = new ScheduledThreadPoolExecutor(2, runnable -> {
            Thread thread = new Thread(runnable, "work-background");
            thread.setDaemon(true);
            return thread;
        });
        this.background.setRemoveOnCancelPolicy(true);
        this.taskExecutor = new TaskExecutor(background);
        processor.mOuterListeners.add(this);
    }

    /** The scheduler of the given context's application; a new application gets a new one. */
    public static synchronized WorkManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context makes a new scheduler here; the library keeps the one it
        // first built for the process.
        if (instance == null || instance.context != application) {
            instance = new WorkManagerImpl(application);
        }
        return instance;
    }

    /** The work registered under name, or null. */
    public synchronized WorkContinuationImpl getUniqueWork(String name) {
        return uniqueWork.get(name);
    }

    /** Drops the work registered under name. A run that has already started is left to finish. */
    public synchronized void cancelUniqueWork(String name) {
        WorkContinuationImpl chain = uniqueWork.remove(name);
        if (chain != null && chain.pending != null) {
            // Only a start that is still waiting is cancelled here, whereas the library's cancel
            // also stops work that is running.
            chain.pending.cancel(false);
        }
    }

    /** Registers the chain under its name following its policy: 1 replace, 2 keep, 3 append, 4 append or replace. */
    public synchronized void enqueue(WorkContinuationImpl chain) {
        WorkContinuationImpl existing = uniqueWork.get(chain.name);
        if (existing != null) {
            switch (chain.policy) {
                case 2:
                    return;
                case 3:
                case 4:
                    // Registered work has not finished yet, so the new requests run after it.
                    existing.requests.addAll(chain.requests);
                    return;
                default:
                    cancelUniqueWork(chain.name);
                    break;
            }
        }
        uniqueWork.put(chain.name, chain);
        schedule(chain, ((WorkRequest) chain.requests.get(0)).spec.initialDelay);
    }

    /** Replaces the requests registered under name by request, keeping the registration. */
    public synchronized void update(String name, WorkRequest request) {
        WorkContinuationImpl chain = uniqueWork.get(name);
        chain.requests.clear();
        chain.requests.add(request);
    }

    private void schedule(WorkContinuationImpl chain, long delayMillis) {
        WorkRequest request = (WorkRequest) chain.requests.get(0);
        // Periodic requests never run here, while the library runs them every interval.
        if (request instanceof PeriodicWorkRequest) {
            return;
        }
        // Constraints are not checked: the run waits only for the delay, while the library also
        // waits for the request's constraints.
        chain.pending = background.schedule(() -> processor.startWork(new WorkerWrapper(context, request.spec)),
                delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Told on the main thread when a work has run: it runs again, or the next request of its name follows. */
    @Override
    public synchronized void onExecuted(WorkGenerationalId id, boolean needsReschedule) {
        for (WorkContinuationImpl chain : uniqueWork.values()) {
            WorkRequest current = (WorkRequest) chain.requests.get(0);
            if (!current.spec.id.equals(id.workSpecId)) {
                continue;
            }
            if (needsReschedule) {
                // Every retry waits the same WorkSpec.defaultValue seconds, while the library's
                // default backoff doubles from 30 seconds.
                schedule(chain, TimeUnit.SECONDS.toMillis(WorkSpec.defaultValue));
            } else {
                chain.requests.remove(0);
                if (chain.requests.isEmpty()) {
                    uniqueWork.remove(chain.name);
                } else {
                    schedule(chain, ((WorkRequest) chain.requests.get(0)).spec.initialDelay);
                }
            }
            return;
        }
    }
}
