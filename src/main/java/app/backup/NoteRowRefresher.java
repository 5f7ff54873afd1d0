/*
 * Passes note-list changes on to the fragment's adapter as row notifications, chosen by the action
 * it was built with. Action 0 takes a single note id and refreshes that one row, or the whole list
 * for -1. Action 1 takes an Event and hands it a new refresher with action 2. Action 2 takes a set
 * of note ids and refreshes every row that matches. The adapter is read from the fragment on every
 * call, so before an adapter exists each action does nothing, and every path returns
 * Unit.INSTANCE.
 */
package app.backup;

import app.adapters.NoteAdapter;
import app.events.Event;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Item;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class NoteRowRefresher implements Function1 {

    /**
     * Picks the branch in invoke: 0 for one id, 1 to unwrap an Event, and any other value for a
     * set of ids.
     */
    public final int action;
    /**
     * The adapter is read from this fragment on each call rather than kept here, so a replaced or
     * still-null adapter is always seen.
     */
    public final NotesListFragment fragment;

    public NoteRowRefresher(NotesListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch(action) {
            case 0:
                // -1 takes the whole-list path; a null id matches no note, so nothing is notified.
                Long noteId = (Long) value;
                // A null adapter skips all work; the id is then dropped rather than queued.
                NoteAdapter noteAdapter = this.fragment.adapter;
                if (noteAdapter != null) {
                    if (noteId != null && noteId.longValue() == -1) {
                        noteAdapter.notifyDataSetChanged();
                    } else {
                        List items = noteAdapter.getCurrentList();
                        Iterator it = items.iterator();
                        // The position counts every row, including rows that are not BaseNote, so
                        // it matches the adapter position. For example, with [header, note 7, note
                        // 9] and id 9, the loop stops at 2.
                        int position = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                // No BaseNote with that id leaves the index at -1 and skips the
                                // notification.
                                position = -1;
                                break;
                            }
                            Item row = (Item) it.next();
                            if ((row instanceof BaseNote) && noteId != null && ((BaseNote) row).id == noteId.longValue()) {
                                break;
                            }
                            position++;
                        }
                        if (position >= 0) {
                            // A null payload makes RecyclerView rebind the whole row, unlike the
                            // payload 0 sent by the set branch.
                            noteAdapter.notifyItemRangeChanged(position, 1, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ((Event) value).handle(new NoteRowRefresher(this.fragment, 2));
                return Unit.INSTANCE;
            default:
                // The value must be a Set; any other type fails here with a ClassCastException.
                Set noteIds = (Set) value;
                ListAdapter listAdapter = this.fragment.adapter;
                if (listAdapter != null) {
                    List items = listAdapter.getCurrentList();
                    if (items != null) {
                        int index = 0;
                        for (Object item : items) {
                            // The next index is taken before the overflow check, so the check
                            // looks at the position of the item in hand.
                            int nextIndex = index + 1;
                            // A negative index means the int counter overflowed; throwIndexOverflow() is called and
                            // null is thrown.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Item entry = (Item) item;
                            // Only BaseNote entries whose id is in the set get a change
                            // notification at their own position, with payload 0.
                            if ((entry instanceof BaseNote) && noteIds.contains(Long.valueOf(((BaseNote) entry).id))) {
                                // The adapter is read again for each match instead of reusing
                                // listAdapter.
                                RecyclerView.Adapter recyclerAdapter = this.fragment.adapter;
                                if (recyclerAdapter != null) {
                                    // This notifies one row at the match's own index, with a
                                    // non-null payload so that RecyclerView can bind only the
                                    // change. Ids of the set that are not in the list are simply
                                    // ignored.
                                    recyclerAdapter.notifyItemRangeChanged(index, 1, 0);
                                }
                            }
                            index = nextIndex;
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
