package app.backup;

import app.adapters.NoteAdapter;
import app.events.Event;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Item;

import b1.o0;
import b1.x0_2;
import b1.y0_2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class LabelSelectionHandler implements n6.l_2 {

    public final int action;
    public final NotesListFragment fragment;

    public LabelSelectionHandler(NotesListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object obj) {
        switch(action) {
            case 0:
                // -1 takes the whole-list path; a null id matches no note, so nothing is notified.
                Long l = (Long) obj;
                NoteAdapter noteAdapter = this.fragment.adapter;
                if (noteAdapter != null) {
                    y0_2 observable = noteAdapter.a;
                    if (l != null && l.longValue() == -1) {
                        observable.a();
                    } else {
                        List list = noteAdapter.b.f;
                        Iterator it = list.iterator();
                        int i = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                // No BaseNote with that id leaves the index at -1 and skips the
                                // notification.
                                i = -1;
                                break;
                            }
                            Item item = (Item) it.next();
                            if ((item instanceof BaseNote) && l != null && ((BaseNote) item).id == l.longValue()) {
                                break;
                            }
                            i++;
                        }
                        if (i >= 0) {
                            observable.c(i, 1, null);
                        }
                    }
                }
                return z5.k_2.a;
            case 1:
                ((Event) obj).handle(new LabelSelectionHandler(this.fragment, 2));
                return z5.k_2.a;
            default:
                Set set = (Set) obj;
                o0 listAdapter = this.fragment.adapter;
                if (listAdapter != null) {
                    List list2 = listAdapter.b.f;
                    if (list2 != null) {
                        int index = 0;
                        for (Object obj2 : list2) {
                            int nextIndex = index + 1;
                            // A negative index means the int counter overflowed; J() is called and
                            // null is thrown.
                            if (index < 0) {
                                a6.n_2.J();
                                throw null;
                            }
                            Item entry = (Item) obj2;
                            // Only BaseNote entries whose id is in the set get a change
                            // notification at their own position, with payload 0.
                            if ((entry instanceof BaseNote) && set.contains(Long.valueOf(((BaseNote) entry).id))) {
                                x0_2 recyclerAdapter = this.fragment.adapter;
                                if (recyclerAdapter != null) {
                                    recyclerAdapter.a.c(index, 1, 0);
                                }
                            }
                            index = nextIndex;
                        }
                    }
                }
                return z5.k_2.a;
        }
    }
}
