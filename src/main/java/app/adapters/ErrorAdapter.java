/*
 * Adapts a list of error entries to bare TextView rows, converting each entry to text at bind
 * time.
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row of text for each entry of a list of errors, such as the images that could not be added.
 */
public final class ErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List errors;

    public ErrorAdapter(List errors) {
        this.errors = errors;
    }

    @Override
    public int getItemCount() {
        return errors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a plain TextView with default text size and no layout parameters.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    /**
     * String.valueOf turns any entry, null included, into text; a null entry shows as "null".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(errors.get(position)));
    }
}
