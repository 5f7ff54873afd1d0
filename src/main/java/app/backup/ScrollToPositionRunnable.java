package app.backup;

import androidx.recyclerview.widget.RecyclerView;

import k.ListBinding;

import app.adapters.NoteAdapter;

/**
 * Scrolls the list to the top once, provided nothing newer has been requested since it was posted.
 */
public final class ScrollToPositionRunnable implements Runnable {
    public final NoteAdapter adapter;
    public final long count;
    public final o6.m_2 counter;
    public final o6.n_2 pending;
    public final NotesListFragment fragment;

    public ScrollToPositionRunnable(NotesListFragment fragment, long count, o6.m_2 counter, o6.n_2 pending, NoteAdapter adapter){
        this.fragment = fragment;
        this.count = count;
        this.counter = counter;
        this.pending = pending;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = null;
        ListBinding binding = this.fragment.binding;
        RecyclerView shownList = binding != null ? binding.list : null;
        long current = this.counter.e;
        long scheduled = this.count;
        // count is a generation count: a newer increment of the counter makes this run stale
        // and it does nothing.
        if (scheduled == current) {
            o6.n_2 pending = this.pending;
            Long pendingCount = (Long) pending.e;
            if (pendingCount != null && pendingCount.longValue() == scheduled && shownList != null && shownList.getAdapter() == this.adapter) {
                recyclerView = shownList;
            }
            if (recyclerView != null) {
                // The pending value is cleared so a second run with the same count cannot scroll
                // again.
                pending.e = null;
                recyclerView.b0(0);
            }
        }
    }
}
