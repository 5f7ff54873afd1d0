/*
 * Takes each new list of notes and hands it to the fragment's adapter. Once the rows are
 * committed, it posts a scroll check to the recycler. It also shows the empty image when the list
 * has no notes. It shares counter and pending with ScrollToPositionRunnable, and that class
 * decides whether to scroll.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.NotesAdapter;
import app.backup.NotesListFragment;
import app.backup.ScrollToPositionRunnable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Puts a new list of notes into a notes list. When the list arrives after a notebook change
 * (pending holds the change count and counter still equals it), the list is scrolled back to the
 * top once the rows are in.
 */
public final class NotesChangeCallback implements Function1 {
    public final Ref.LongRef counter;
    public final NotesListFragment fragment;
    public final Ref.ObjectRef pending;
    public final int kind;

    public NotesChangeCallback(Ref.LongRef counter, NotesListFragment fragment, Ref.ObjectRef pending, int kind) {
        this.counter = counter;
        this.fragment = fragment;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        List notes = (List) value;
        NotesAdapter adapter = fragment.adapter;
        // If the fragment has no adapter, the list is dropped and nothing is scheduled.
        if (adapter == null) {
            return Unit.INSTANCE;
        }
        // The count is read before the submission. The posted runnable can then compare it with
        // counter.element after the rows are in. For example, a change captured at 4 that finds
        // counter at 5 came from an older change.
        long count = counter.element;
        adapter.submitList(notes, () -> {
            // The commit callback runs only after the diff has been applied, possibly after the
            // view is gone, so the binding is checked again. Posting to the recycler lets its
            // layout pass run first.
            if (fragment.binding != null) {
                ((RecyclerView) fragment.binding.recyclerView).post(new ScrollToPositionRunnable(fragment, count, counter, pending, adapter));
            }
        });
        if (fragment.binding != null) {
            ((ImageView) fragment.binding.emptyImage).setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        }
        return Unit.INSTANCE;
    }
}
