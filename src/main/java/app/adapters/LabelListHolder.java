package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rocla.notas.R;

import app.list.ItemViewHolder;

/**
 * Adapter of a list of label names, one text row each.
 */
public final class LabelListHolder extends b1.o0<String, LabelListHolder.LabelRow> {

    @Override
    public LabelRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_label, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelRow holder, int position) {
        ((TextView) holder.itemView).setText(b.f.get(position));
    }

    public static final class LabelRow extends ItemViewHolder {

        public LabelRow(View itemView) {
            super(itemView);
        }
    }
}
