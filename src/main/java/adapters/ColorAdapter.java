/*
 * Shows one text row per NoteColor entry and reports the tapped row's position to listener; the
 * row count comes from NoteColor.all while each row's text comes from the resource array by the
 * same index, so the two must line up.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.picker.ItemPickListener;
import app.soltadex.room.NoteColor;

import com.rocla.notas.R;

/**
 * The colours a note can take, one row each in NoteColor order, named from R.array.note_colors; a
 * tap picks the row's colour.
 */
public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemPickListener listener;

    public ColorAdapter(ItemPickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Binding indexes note_colors by position, so that array needs at least this many entries.
        return NoteColor.all.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 14 dp in pixels, truncated: at density 2.75 this is 38 px.
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16f);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        // The position is read at tap time, not at creation, so a recycled holder reports its
        // current row.
        row.setOnClickListener(view -> listener.onItemPicked(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(holder.itemView.getResources().getStringArray(R.array.note_colors)[position]);
    }
}
