/*
 * Registers itself as an observer of the given tables, runs the query in a transaction on the
 * store's query executor whenever notified, and posts the result. The constructor runs it once, so
 * the LiveData has a first value before any write.
 */
package app.livedata;

import kotlin.jvm.functions.Function1;
import app.room.support.NoteStore;

/**
 * LiveData that holds the result of a query and runs the query again, off the main thread, after
 * every committed write to one of the tables it reads. The value is delivered on the main looper.
 */
public class LiveDataHolder extends androidx.lifecycle.LiveData implements Runnable {
    public final NoteStore store;
    public final Function1 query;

    public LiveDataHolder(NoteStore store, String[] tables, Function1 query) {
        this.store = store;
        this.query = query;
        store.addObserver(tables, this);
        run();
    }

    @Override
    public void run() {
        // postValue is used because this runs on the executor; results posted close together can
        // reach observers as only the last one.
        store.queryExecutor.execute(() -> postValue(com.bumptech.glide.RoomUtils.runInTransaction(store, query)));
    }
}
