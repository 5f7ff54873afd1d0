/*
 * Creates checklist rows whose listeners call back into the owning MakeList with the holder's
 * current itemIndex, and binds each row's text and check state from a ChecklistItem in
 * getCurrentList.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.ListItemBinding;
import app.listeners.DeferredAction;
import app.listeners.EditorTextWatcher;
import app.recycler.ListItemHolder;
import app.soltadex.room.ChecklistItem;

import com.welvera.soltadex.activities.MakeList;

import kotlin.jvm.functions.Function0;

/**
 * The rows of a checklist, one for each item of the list it is given, in order: typing changes the
 * item's text, Next or Enter goes on to the next item, the box checks it and the button removes it.
 */
public final class ListItemAdapter extends lists.ItemAdapter {

    public ListItemAdapter(MakeList owner) {
        super(owner);
    }

    @Override
    public ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's owner must be a MakeList; the cast fails otherwise.
        MakeList list = (MakeList) owner;
        ListItemHolder holder = new ListItemHolder(ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
        // One watcher per holder, kept on it so binding can detach and reattach it.
        holder.watcher = new EditorTextWatcher(1, this, holder);
        com.bumptech.glide.NoteFieldUtils.setOnNext(holder.binding.editText, (Function0) () -> {
            list.moveToNext(holder.itemIndex());
            return kotlin.Unit.INSTANCE;
        });
        holder.binding.checkBox.setOnClickListener(view -> new DeferredAction(4, this, holder).invoke());
        holder.binding.delete.setOnClickListener(view -> list.removeItem(holder.itemIndex()));
        return holder;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder row, int position) {
        ListItemHolder holder = (ListItemHolder) row;
        ChecklistItem item = (ChecklistItem) getCurrentList().get(position);
        // Detaching the watcher while setText runs keeps the bound text from being reported as a
        // user edit; it is attached again right after.
        holder.binding.editText.removeTextChangedListener(holder.watcher);
        holder.binding.editText.setText(item.body);
        holder.binding.editText.addTextChangedListener(holder.watcher);
        // setChecked does not fire the click listener, so binding never triggers the
        // DeferredAction.
        holder.binding.checkBox.setChecked(item.checked);
    }
}
