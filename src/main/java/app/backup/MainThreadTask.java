/*
 * Runs one of two main-thread continuations chosen by action, with three untyped fields whose
 * meaning depends on it. Action 0 resets a notes RecyclerView: after checking the fragment still
 * shows that list and adapter, it drops the adapter and layout manager, clears the pool and
 * reattaches both before scrolling to the top. Any other action finishes a WorkManager job: it
 * reads the future's reschedule flag, removes the Processor's wrapper entry under mLock and
 * reports the outcome to every outer listener.
 */
package app.backup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Logger;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpecKt;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import k.ListBinding;

import app.adapters.NoteAdapter;

public final class MainThreadTask implements Runnable {

    /**
     * Arguments go to target, recyclerView, adapter and action in that order; their types must
     * match what the chosen action casts to.
     */
    public MainThreadTask(Object target, Object recyclerView, Object adapter, int action) {
        this.action = action;
        this.target = target;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                NotesListFragment notesListFragment = (NotesListFragment) this.target;
                RecyclerView recyclerView = (RecyclerView) this.recyclerView;
                NoteAdapter noteAdapter = (NoteAdapter) this.adapter;
                // Does nothing unless isAdded() holds and the list is still the binding's view with the
                // same adapter; runs posted for an older view return here.
                if (notesListFragment.isAdded()) {
                    ListBinding binding = notesListFragment.binding;
                    if (!((binding != null ? binding.list : null) == recyclerView && recyclerView.getAdapter() == noteAdapter)) {
                        return;
                    }
                    // Detach and reattach the adapter with a fresh layout manager.
                    recyclerView.stopScroll();
                    recyclerView.setAdapter(null);
                    recyclerView.setLayoutManager(null);
                    // The layout manager and adapter are dropped and pooled views cleared, so no
                    // view laid out by the old manager is reused.
                    recyclerView.getRecycledViewPool().clear();
                    // The fresh manager comes from createLayoutManager; only then is the adapter
                    // attached again.
                    recyclerView.setLayoutManager(notesListFragment.createLayoutManager());
                    recyclerView.setAdapter(noteAdapter);
                    // The list restarts at the top, then a layout is requested to draw it.
                    recyclerView.scrollToPosition(0);
                    recyclerView.requestLayout();
                }
                return;
            default:
                Processor processor = (Processor) this.target;
                // For these actions recyclerView holds a ListenableFuture and adapter holds the
                // WorkerWrapper.
                Future future = (com.google.common.util.concurrent.ListenableFuture) this.recyclerView;
                WorkerWrapper workerWrapper = (WorkerWrapper) this.adapter;
                // Stays true if the future was interrupted or failed, so the work is then reported
                // as needing rescheduling.
                boolean reschedule = true;
                try {
                    // get blocks until the future completes; its Boolean becomes the reschedule
                    // flag passed to listeners.
                    reschedule = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (processor.mLock) {
                    // The generational id is built from the wrapper's own WorkSpec, so listeners
                    // hear about this wrapper's run.
                    WorkGenerationalId providerRequest = WorkSpecKt.generationalId(workerWrapper.mWorkSpec);
                    String workId = providerRequest.workSpecId;
                    // Removes the entry only if it still maps to this wrapper, so a newer wrapper
                    // for the same id is not dropped.
                    if (processor.getWorkerWrapperUnsafe(workId) == workerWrapper) {
                        processor.cleanUpWorkerUnsafe(workId);
                    }
                    Logger.get().debug(Processor.TAG, Processor.class.getSimpleName() + " " + workId + " executed; reschedule = " + reschedule);
                    ArrayList listeners = processor.mOuterListeners;
                    int size = listeners.size();
                    int index = 0;
                    // Every listener is told, still under the lock, which request finished and
                    // whether to reschedule.
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((ExecutionListener) listener).onExecuted(providerRequest, reschedule);
                    }
                }
                return;
        }
    }
    /**
     * Each holds a different type per action: the list or a future, the adapter or a worker
     * wrapper, the fragment or a Processor.
     */
    public final Object recyclerView;
    public final Object adapter;
    public final Object target;
    public final int action;
}
