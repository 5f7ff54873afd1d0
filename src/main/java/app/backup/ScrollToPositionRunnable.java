/*
 * Scrolls the notes list back to the top once, and only if nothing has changed since the scroll
 * was scheduled. It checks its captured count against a shared counter and a pending ref, the same
 * pair AdapterResetFunction's folder branch advances.
 */
package app.backup;

import androidx.recyclerview.widget.RecyclerView;

import k.ListBinding;

import app.adapters.NoteAdapter;

import kotlin.jvm.internal.Ref;

public final class ScrollToPositionRunnable implements Runnable {
    public final NoteAdapter adapter;
    public final long count;
    public final Ref.LongRef counter;
    public final Ref.ObjectRef pending;
    public final NotesListFragment fragment;

    public ScrollToPositionRunnable(NotesListFragment fragment, long count, Ref.LongRef counter, Ref.ObjectRef pending, NoteAdapter adapter){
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
        long current = this.counter.element;
        long scheduled = this.count;
        // count is a generation count: a newer increment of the counter makes this run stale
        // and it does nothing.
        if (scheduled == current) {
            Ref.ObjectRef pending = this.pending;
            Long pendingCount = (Long) pending.element;
            // Besides the generation match, pending must still hold this count and the shown list
            // must still use this adapter. For example, count 5 with counter 5 and pending 5
            // scrolls, while a null pending means the scroll was already done.
            if (pendingCount != null && pendingCount.longValue() == scheduled && shownList != null && shownList.getAdapter() == this.adapter) {
                recyclerView = shownList;
            }
            if (recyclerView != null) {
                // Clearing pending before scrolling makes the scroll one-shot for this generation.
                pending.element = null;
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
