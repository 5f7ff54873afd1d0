package app.room.support;

import app.coroutine.impl.SuspendLambdaBase;
import app.functional.Consumer;
import app.holder.StatementHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Ties one NoteStore to its invalidation tracker, observer map, lock and tasks, so every flow
 * created here shares one change-notification path.
 */
public final class RoomFlowSupport {
    public final NoteStore store;
    public final ReadingContext invalidationTracker;
    public final LinkedHashMap observerMap;
    public final ReentrantLock lock;
    public final InvalidationTask refreshTask;
    public final InvalidationTask cleanupTask;
    public final StatementHelper statementHelper;
    public final Object monitor;

    public RoomFlowSupport(NoteStore noteStore, HashMap shadowTablesMap, HashMap viewTablesMap, String... tableNames) {
        // This bound reference names notifyInvalidatedObservers(Set), which is how the tracker
        // hands invalidated tables back to this instance.
        NotifyReference notifyReference = new NotifyReference(1, this, RoomFlowSupport.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 0, 0);
        this.store = noteStore;
        this.invalidationTracker = new ReadingContext(noteStore, shadowTablesMap, viewTablesMap, tableNames, noteStore.useTempTable, notifyReference);
        this.observerMap = new LinkedHashMap();
        this.lock = new ReentrantLock();
        this.refreshTask = new InvalidationTask(this);
        this.cleanupTask = new InvalidationTask(this);
        this.statementHelper = new StatementHelper(noteStore);
        this.monitor = new Object();
        this.invalidationTracker.refreshCallback = new TransactionCallback(0, this);
    }

    /**
     * Table names are checked before the flow exists, so a bad name fails here and not later when
     * the flow is collected.
     */
    public final RoomFlow createFlow(String[] tableNames, Consumer consumer) {
        this.invalidationTracker.validateTables(tableNames);
        return new RoomFlow((NoteStore) this.statementHelper.database, this.statementHelper, tableNames, consumer);
    }

    public final Object awaitInvalidation(SuspendLambdaBase continuation) {
        z5.k_2 unit = z5.k_2.a;
        NoteStore noteStore = this.store;
        // With compatibility mode on and the store closed, no refresh runs and unit comes back at
        // once.
        if (!noteStore.inCompatibilityMode() || noteStore.isOpen()) {
            Object result = this.invalidationTracker.refreshInvalidation(continuation);
            // The suspension marker must be passed up as is so the caller suspends; any other
            // result is replaced by unit.
            if (result == e6.a_2.COROUTINE_SUSPENDED) {
                return result;
            }
            return unit;
        }
        return unit;
    }
}
