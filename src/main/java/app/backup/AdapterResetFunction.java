/*
 * Packs three callbacks into one Function1, chosen by action. Action 0 handles a selected folder
 * id. A repeat of the current id is ignored. Otherwise it records the id, advances a generation
 * counter into the pending ref and rebuilds the fragment's RecyclerView from the top. The other
 * actions run one prepared SQL statement on the given connection, setting a folder or a color for
 * a list of note ids, and every path returns Unit.
 */
package app.backup;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import k.ListBinding;

import app.adapters.NoteAdapter;
import app.notes.dao.BaseNoteDao;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AdapterResetFunction implements Function1 {

    /**
     * Picks the branch in invoke: the first constructor always sets 0, and the second takes it
     * from the caller.
     */
    public final int action;
    public final Serializable target;
    public final Serializable value;
    public final Object dao;
    public final Object ids;

    public AdapterResetFunction(Ref.ObjectRef current, Ref.LongRef counter, Ref.ObjectRef pending, NotesListFragment fragment) {
        this.action = 0;
        this.target = current;
        this.value = counter;
        this.dao = pending;
        this.ids = fragment;
    }

    /**
     * invoke casts value to Folder for action 1 and to NoteColor for any other action. sql must
     * hold one placeholder for the enum text, followed by one per id.
     */
    public AdapterResetFunction(String sql, BaseNoteDao converters, Enum value, long[] ids, int action) {
        this.action = action;
        this.target = sql;
        this.dao = converters;
        this.value = value;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            switch (action) {
                case 0:
                    Ref.ObjectRef current = (Ref.ObjectRef) this.target;
                    Ref.LongRef counter = (Ref.LongRef) this.value;
                    Ref.ObjectRef pending = (Ref.ObjectRef) this.dao;
                    NotesListFragment notesListFragment = (NotesListFragment) this.ids;
                    Long folderId = (Long) input;
                    // areEqual treats two nulls as equal, so picking the same folder again, or
                    // null while none is set, changes nothing.
                    if (Intrinsics.areEqual(folderId, current.element)) {
                        return Unit.INSTANCE;
                    }
                    current.element = folderId;
                    // Pre-increments the counter and stores the new value boxed in pending, e.g.
                    // counter 4 becomes 5 and pending holds 5, marking generation 5 as waiting for
                    // its scroll to the top.
                    pending.element = counter.element += 1L;
                    ListBinding binding = notesListFragment.binding;
                    RecyclerView recyclerView = binding != null ? binding.list : null;
                    NoteAdapter adapter = notesListFragment.adapter;
                    // Without a bound view or an adapter the reset is skipped, though the folder
                    // and the counter are already updated.
                    if (recyclerView != null && adapter != null) {
                        recyclerView.stopScroll();
                        // Detaching the adapter and the layout manager and then clearing the
                        // recycled pool drops every view holder bound before the change, so none
                        // is reused afterwards.
                        recyclerView.setAdapter(null);
                        recyclerView.setLayoutManager(null);
                        recyclerView.getRecycledViewPool().clear();
                        // A fresh layout manager comes from the fragment before the adapter is
                        // attached again, and the list restarts at position 0.
                        recyclerView.setLayoutManager(notesListFragment.createLayoutManager());
                        recyclerView.setAdapter(adapter);
                        recyclerView.scrollToPosition(0);
                        recyclerView.requestLayout();
                    }
                    break;
                case 1: {
                    String sql = (String) this.target;
                    Folder folder = (Folder) this.value;
                    long[] noteIds = (long[]) this.ids;
                    SQLiteConnection database = (SQLiteConnection) input;
                    SQLiteStatement statement = database.prepare(sql);
                    try {
                        statement.bindText(1, BaseNoteDao.fromFolder(folder));
                        // Placeholders are 1-based and index 1 holds the enum text, so ids {7, 9}
                        // bind to 2 and 3.
                        int argIndex = 2;
                        for (long id : noteIds) {
                            statement.bindLong(argIndex, id);
                            argIndex++;
                        }
                        statement.step();
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        statement.close();
                    }
                    break;
                }
                default: {
                    String sql = (String) this.target;
                    NoteColor color = (NoteColor) this.value;
                    long[] noteIds = (long[]) this.ids;
                    SQLiteConnection database = (SQLiteConnection) input;
                    SQLiteStatement statement = database.prepare(sql);
                    try {
                        statement.bindText(1, BaseNoteDao.fromColor(color));
                        int argIndex = 2;
                        for (long id : noteIds) {
                            statement.bindLong(argIndex, id);
                            argIndex++;
                        }
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    break;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
