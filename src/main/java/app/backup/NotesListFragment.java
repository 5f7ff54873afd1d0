/*
 * Base fragment for note list screens. It inflates a list binding and builds a NotesAdapter from
 * the display preferences of a shared NoteRepository view model. It then observes the lock state,
 * current folder, note list and closed selection to keep the adapter up to date. Subclasses supply
 * the empty-state image and the LiveData of notes to show. A tap either toggles selection or opens
 * the note in the editor for its type, and coming back from an editor can post a grid fix-up to
 * the RecyclerView.
 */
package app.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.NotesAdapter;
import app.backup2.NoteRepository;
import app.callbacks.NotesChangeCallback;
import app.listeners.ItemListener;
import app.lock.PinStore;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Item;
import app.support.CallbackAdapter;
import app.views.NotesListBinding;


import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.TakeNote;

import java.text.DateFormat;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

public abstract class NotesListFragment extends androidx.fragment.app.Fragment implements ItemListener {

    public NotesListBinding binding;

    /**
     * Created in onViewCreated and cleared in onDestroyView. The click handlers look up items in
     * its current list by adapter position.
     */
    public NotesAdapter adapter;

    public abstract int getEmptyImageRes();

    public abstract androidx.lifecycle.LiveData getNotesLiveData();

    /**
     * Set just before an editor is launched and read in onResume(), so the grid fix-up runs only when
     * coming back from a note and not on every resume.
     */
    public boolean openingNote;

    /**
     * getModel() is the single access point to this view model; its value is obtained the first
     * time getModel() is called.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteRepository.class), new NotesListOwnerSupplier(this, 0), new NotesListOwnerSupplier(this, 1));

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // turn on the options menu once
        if (!mHasMenu) {
            mHasMenu = true;
            // invalidateOptionsMenu is called only while the fragment is added and visible.
            // Otherwise the mHasMenu flag alone lets the menu be built when the fragment is next
            // shown.
            if (isAdded() && !isHidden()) {
                mHost.mActivity.invalidateOptionsMenu();
            }
        }
        // A new binding is made each time the view is created; onDestroyView() sets it to null again, which is
        // why the later steps check it before use.
        binding = NotesListBinding.inflate(layoutInflater);
        return binding.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Setting mCalled marks the lifecycle call as handled, which the fragment framework checks
        // afterwards; without it a SuperNotCalledException is thrown.
        mCalled = true;
        // Dropping both references releases the destroyed view tree. A later resume or click then
        // finds null and skips its work.
        binding = null;
        adapter = null;
    }

    @Override
    public final void onResume() {
        mCalled = true;
        // The flag is cleared here, so only the first resume after opening a note considers the
        // fix-up.
        if (openingNote) {
            openingNote = false;
            RecyclerView recyclerView = null;
            if (binding != null) {
                recyclerView = binding.recyclerView;
            }
            RecyclerView finalRecyclerView = recyclerView;
            NotesAdapter finalAdapter = adapter;
            // The fix-up needs a live recycler view, an adapter, and the "grid" view option. The
            // linear list gets nothing.
            boolean grid = finalRecyclerView != null && finalAdapter != null && getModel().preferences.viewOption.getValue().equals("grid");
            if (grid) {
                // Posting runs the task on a later main-thread turn rather than inside onResume.
                finalRecyclerView.post(new MainThreadTask(this, finalRecyclerView, finalAdapter, 0));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle bundle) {
        if (binding != null) {
            binding.emptyImage.setImageResource(getEmptyImageRes());
        }
        if (binding != null) {
            // Layout direction is forced to left-to-right, so column order in the grid does not
            // flip in right-to-left locales.
            binding.recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // The recycler view neither saves nor restores its own state, and its layout manager
            // is rebuilt from the view preference on every view creation.
            binding.recyclerView.setSaveEnabled(false);
            binding.recyclerView.setLayoutManager(createLayoutManager());
        }
        String textSize = (String) getModel().preferences.textSizeOption.getValue();
        int maxItems = getModel().preferences.maxItemsInList;
        int maxLines = getModel().preferences.maxLinesInNote;
        int maxTitleLines = getModel().preferences.maxLinesInTitle;
        String dateFormatOption = (String) getModel().preferences.dateFormatOption.getValue();
        // Both formatters use the default locale: the full date style and a short date-time style.
        DateFormat date = DateFormat.getDateInstance(DateFormat.FULL);
        DateFormat dateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // The adapter receives the preference values read above as plain arguments. A change to
        // text size, line limits or date format takes effect only when the view is created again.
        adapter = new NotesAdapter(getModel().selection.ids, dateFormatOption, textSize, maxItems, maxLines, maxTitleLines, Objects.requireNonNull(date), Objects.requireNonNull(dateTime), getModel().imagesDir, this, (String) getModel().preferences.viewOption.getValue());
        if (binding != null) {
            binding.recyclerView.setAdapter(adapter);
        }
        if (binding != null) {
            // Fixed size tells RecyclerView that item changes do not resize the view itself.
            // Removing the item animator makes updates redraw without change animations.
            binding.recyclerView.setHasFixedSize(true);
        }
        if (binding != null) {
            binding.recyclerView.setItemAnimator(null);
        }

        PinStore.sessionLock.observe(getViewLifecycleOwner(), new CallbackAdapter(14, new NoteRowRefresher(this, 0)));
        // These three holders are passed as the same instances to the folder observer and to the
        // notes observer, so both callbacks share them.
        Ref.ObjectRef currentFolder = new Ref.ObjectRef();
        Ref.LongRef counter = new Ref.LongRef();
        Ref.ObjectRef pending = new Ref.ObjectRef();

        // Observers are bound to the view lifecycle owner. They stop when the view is destroyed,
        // and each onViewCreated adds a fresh set instead of piling up duplicates.
        getModel().currentFolderId.observe(getViewLifecycleOwner(), new CallbackAdapter(15, new AdapterResetFunction(currentFolder, counter, pending, this)));

        getNotesLiveData().observe(getViewLifecycleOwner(), new CallbackAdapter(16, new NotesChangeCallback(counter, this, pending, 1)));

        getModel().selection.closedIds.observe(getViewLifecycleOwner(), new CallbackAdapter(17, new NoteRowRefresher(this, 1)));

    }


    public final NoteRepository getModel() {
        return (NoteRepository) viewModel.getValue();
    }


    /**
     * Keyed by note id: a note already present is removed and an absent one is added.
     * notifyChanged publishes the new selection either way.
     */
    public final void toggleSelection(long baseNoteId, int adapterPosition, BaseNote baseNote) {
        if (getModel().selection.selectedNotes.containsKey(baseNoteId)) {
            var selection = getModel().selection;

            selection.selectedNotes.remove(Long.valueOf(baseNoteId));
            selection.notifyChanged();
        } else {
            var selection = getModel().selection;

            selection.selectedNotes.put(baseNoteId, baseNote);
            selection.notifyChanged();
        }

        // redraw only the toggled item
        RecyclerView.Adapter finalAdapter = adapter;
        // A non-null payload marks this as a partial change. How payload 0 is used when rebinding
        // is decided by the adapter.
        Integer payload = 0;
        if (finalAdapter != null) {
            finalAdapter.notifyItemRangeChanged(adapterPosition, 1, payload);
        }

    }

    /**
     * Returns a two-column staggered grid when the view option is "grid", and otherwise a
     * LinearLayoutManager, which is vertical by default.
     */
    public final RecyclerView.LayoutManager createLayoutManager() {
        if (getModel().preferences.viewOption.getValue().equals("grid")) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager();
            layoutManager.setReverseLayout(false);
            int numberOfColumns = 2;
            layoutManager.assertNotInLayoutOrScroll(null);

            // When the manager already has two columns, it is returned without calling requestLayout().
            if (numberOfColumns == layoutManager.mSpanCount) {
                return layoutManager;
            }
            // For any other count, the span count is assigned directly and a new layout is
            // requested.
            layoutManager.mSpanCount = numberOfColumns;
            layoutManager.requestLayout();
            return layoutManager;
        }
        return new LinearLayoutManager(requireContext());
    }

    @Override
    public final void onLongClick(int adapterPosition) {
        // -1 is RecyclerView.NO_POSITION, reported when the holder is no longer bound to an item.
        // Such presses are ignored.
        if (adapterPosition == -1) return;
        androidx.recyclerview.widget.ListAdapter finalAdapter = adapter;
        if (finalAdapter != null) {
            List currentList = finalAdapter.getCurrentList();
            if (currentList != null) {
                Item item = (Item) currentList.get(adapterPosition);
                // Items that are not BaseNote are ignored, so only notes can be selected.
                if (item == null || !(item instanceof BaseNote)) return;

                BaseNote baseNote = (BaseNote) item;
                toggleSelection(baseNote.id, adapterPosition, baseNote);
            }
        }

    }

    @Override
    public final void onClick(int adapterPosition) {
        if (adapterPosition == -1) return;
        androidx.recyclerview.widget.ListAdapter finalAdapter = adapter;
        if (finalAdapter != null) {
            List currentList = finalAdapter.getCurrentList();

            if (currentList != null) {
                Item item = (Item) currentList.get(adapterPosition);
                if (item == null || !(item instanceof BaseNote)) return;

                // While selection mode is active, a tap toggles selection just like a long press.
                // Otherwise it opens the note.
                if ((Boolean) getModel().selection.active.getValue()) {
                    BaseNote baseNote = (BaseNote) item;
                    toggleSelection(baseNote.id, adapterPosition, baseNote);
                } else {
                    BaseNote baseNote = (BaseNote) item;
                    long baseNoteId = baseNote.id;
                    Intent intent;
                    // The type ordinal picks the editor: 0 opens TakeNote and 1 opens MakeList,
                    // each given the note id under "SelectedBaseNote". openingNote is set just
                    // before starting, so onResume runs the grid fix-up on return. Any other
                    // ordinal reaches throwNoWhenBranchMatched.
                    int typeOrdinal = baseNote.type.ordinal();
                    switch (typeOrdinal) {
                        case 0:
                            intent = new Intent(requireContext(), TakeNote.class);
                            intent.putExtra("SelectedBaseNote", baseNoteId);
                            openingNote = true;
                            startActivity(intent);
                            return;
                        case 1:
                            intent = new Intent(requireContext(), MakeList.class);
                            intent.putExtra("SelectedBaseNote", baseNoteId);
                            openingNote = true;
                            startActivity(intent);
                            return;
                        default:
                            androidx.fragment.app.ThrowHelpers.throwNoWhenBranchMatched();
                            return;


                    }
                }
            }
        }


    }
}
