package app.backup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import k.ListBinding;

import app.adapters.NoteAdapter;

public final class MainThreadTask implements Runnable {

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
                    recyclerView.g0();
                    recyclerView.setAdapter(null);
                    recyclerView.setLayoutManager(null);
                    // The layout manager and adapter are dropped and pooled views cleared, so no
                    // view laid out by the old manager is reused.
                    recyclerView.getRecycledViewPool().a();
                    recyclerView.setLayoutManager(notesListFragment.createLayoutManager());
                    recyclerView.setAdapter(noteAdapter);
                    recyclerView.b0(0);
                    recyclerView.requestLayout();
                }
                return;
            default:
                u1.e_2 processor = (u1.e_2) this.target;
                Future future = (c5.a_2) this.recyclerView;
                u1.s_2 workerWrapper = (u1.s_2) this.adapter;
                // Stays true if the future was interrupted or failed, so the work is then reported
                // as needing rescheduling.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                synchronized (processor.k) {
                    c2.j_2 providerRequest = a.a_2.l(workerWrapper.g);
                    String workId = providerRequest.a;
                    // Removes the entry only if it still maps to this wrapper, so a newer wrapper
                    // for the same id is not dropped.
                    if (processor.c(workId) == workerWrapper) {
                        processor.b(workId);
                    }
                    t1.o_2.d().a(u1.e_2.l, u1.e_2.class.getSimpleName() + " " + workId + " executed; reschedule = " + reschedule);
                    ArrayList listeners = processor.j;
                    int size = listeners.size();
                    int index = 0;
                    // Every listener is told, still under the lock, which request finished and
                    // whether to reschedule.
                    while (index < size) {
                        Object listener = listeners.get(index);
                        index++;
                        ((u1.b_2) listener).e(providerRequest, reschedule);
                    }
                }
                return;
        }
    }
    public final Object recyclerView;
    public final Object adapter;
    public final Object target;
    public final int action;
}
