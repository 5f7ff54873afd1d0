package app.backup;

import androidx.recyclerview.widget.RecyclerView;

import k.ListBinding;

import app.adapters.NoteAdapter;

/**
 * Scrolls the list to the top once, provided nothing newer has been requested since it was posted.
 */
public final class ScrollToPositionRunnable implements Runnable {
    public final NoteAdapter adapter;
    public final long position;
    public final o6.m_2 state;
    public final o6.n_2 selection;
    public final NotesListFragment labels;

    public ScrollToPositionRunnable(NotesListFragment fragment, long position, o6.m_2 state, o6.n_2 selection, NoteAdapter adapter){
        this.labels = fragment;
        this.position = position;
        this.state = state;
        this.selection = selection;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = null;
        ListBinding binding = this.labels.binding;
        RecyclerView recyclerView2 = binding != null ? (RecyclerView) binding.list : null;
        long current = this.state.e;
        long scheduled = this.position;
        // position is a generation count: a newer increment of the counter makes this run stale
        // and it does nothing.
        if (scheduled == current) {
            o6.n_2 selection = this.selection;
            Long pending = (Long) selection.e;
            if (pending != null && pending.longValue() == scheduled && recyclerView2 != null && recyclerView2.getAdapter() == this.adapter) {
                recyclerView = recyclerView2;
            }
            if (recyclerView != null) {
                // The pending value is cleared so a second run with the same count cannot scroll
                // again.
                selection.e = null;
                recyclerView.b0(0);
            }
        }
    }
}
