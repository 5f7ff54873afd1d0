/*
 * Edits a checklist note whose items live in the base activity's model. The adapter, the add,
 * next, check and remove methods all use that one list. Every change goes through changed(), which
 * redraws the whole list and marks the note as changed. loadViews must therefore have created the
 * adapter before any of these methods is called.
 */
package com.welvera.soltadex.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ListItemAdapter;
import app.listeners.ActionClickListener;
import app.listeners.BaseNoteActivity;
import app.listeners.FocusEditTextRunnable;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.NoteType;

/**
 * The editor of checklists: a title and the items, each with its text and check box. Next on an
 * item goes to the one below, or adds one after the last.
 */
public final class MakeList extends BaseNoteActivity {
    public ListItemAdapter adapter;

    public MakeList() {
        super(NoteType.LIST);
    }

    @Override
    public void loadViews() {
        super.loadViews();
        binding.bodyInput.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.addItem.setVisibility(View.VISIBLE);
        adapter = new ListItemAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the model's list itself. The methods below change that list in
        // place and then only call notifyDataSetChanged.
        binding.recyclerView.setAdapter(adapter);
        adapter.submitList(getModel().items, null);
        binding.addItem.setOnClickListener(new ActionClickListener(1, this));
    }

    /** The add button: a new empty item at the end, which gets the focus. */
    public void handleClick() {
        ChecklistItem item = new ChecklistItem();
        item.body = "";
        getModel().items.add(item);
        changed();
        // Posted rather than run at once, so the recycler view lays out the new row before index
        // size() - 1 is looked up. With 3 items, the new one is at 3.
        binding.recyclerView.post(new FocusEditTextRunnable(this, getModel().items.size() - 1, getSystemService(InputMethodManager.class)));
    }

    /**
     * position is the item whose Next was pressed. With 4 items, Next on 2 focuses 3 at once, and
     * Next on 3 adds a fifth item through handleClick.
     */
    public void moveToNext(int position) {
        if (position + 1 < getModel().items.size()) {
            new FocusEditTextRunnable(this, position + 1, getSystemService(InputMethodManager.class)).run();
        } else {
            handleClick();
        }
    }

    /** Checks or unchecks the item. */
    public void selectItem(int position) {
        ChecklistItem item = getModel().items.get(position);
        item.checked = !item.checked;
        changed();
    }

    /**
     * position must be a valid index. Later items shift up by one.
     */
    public void removeItem(int position) {
        getModel().items.remove(position);
        changed();
    }

    private void changed() {
        adapter.notifyDataSetChanged();
        onNoteChanged();
    }
}
