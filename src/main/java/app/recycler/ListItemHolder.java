/*
 * A view holder for one checklist row, keeping its binding and the text watcher currently attached
 * to that row.
 */
package app.recycler;

import android.text.TextWatcher;

import app.binding.ListItemBinding;

import holders.ItemViewHolder;

/**
 * A checklist row. Its text watcher is kept so that binding the row does not count as an edit.
 */
public final class ListItemHolder extends ItemViewHolder {
    public final ListItemBinding binding;
    /**
     * Null until set.
     */
    public TextWatcher watcher;

    public ListItemHolder(ListItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
