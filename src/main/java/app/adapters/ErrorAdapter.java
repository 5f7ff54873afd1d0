package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import app.list.ItemViewHolder;

import java.util.List;

/**
 * One row of text for each entry of a list of errors, such as the images that could not be added.
 */
public final class ErrorAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ItemViewHolder> {
    public final List errors;

    public ErrorAdapter(List errors) {
        this.errors = errors;
    }

    @Override
    public int getItemCount() {
        return errors.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(errors.get(position)));
    }
}
