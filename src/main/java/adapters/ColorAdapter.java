package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import app.list.ItemViewHolder;
import app.picker.ItemPickListener;
import app.soltadex.room.NoteColor;

import com.rocla.notas.R;

/**
 * The colours a note can take, one row each in NoteColor order, named from R.array.note_colors; a
 * tap picks the row's colour.
 */
public final class ColorAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ItemViewHolder> {
    public final ItemPickListener listener;

    public ColorAdapter(ItemPickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return NoteColor.all.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16f);
        ItemViewHolder holder = new ItemViewHolder(row) {
        };
        row.setOnClickListener(view -> listener.onItemPicked(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(holder.itemView.getResources().getStringArray(R.array.note_colors)[position]);
    }
}
