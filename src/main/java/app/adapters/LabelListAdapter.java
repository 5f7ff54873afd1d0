/*
 * Chooses between two row styles once, at construction, by whether checked is null; rows come from
 * getCurrentList, so names arrive through submitList. Callers must set onChecked or onRow before
 * rows are used, since the listeners call them without null checks.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rocla.notas.R;

import java.util.Collection;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

/**
 * Adapter of a list of label names. With checked null (the Labels screen) a row is the name,
 * which a tap edits, and a delete button; onRow gets the name and 0 (edit) or 1 (delete). Else
 * (SelectLabels) a row is a check box, ticked for the names in checked, and onChecked gets the
 * position and the new state of each change.
 */
public final class LabelListAdapter extends ListAdapter<String, LabelListAdapter.LabelRow> {

    /**
     * Only contains is called here; the adapter does not update it when a box changes.
     */
    public final Collection<String> checked;
    public Function2 onChecked;
    public Function2 onRow;

    public LabelListAdapter(Collection<String> checked) {
        this.checked = checked;
    }

    @Override
    public LabelRow onCreateViewHolder(ViewGroup parent, int viewType) {
        if (checked != null) {
            CheckBox box = new CheckBox(parent.getContext());
            box.setTextSize(16);
            // Raw pixels, not dp: 24 px above and below each box.
            box.setPadding(0, 24, 0, 24);
            return new LabelRow(box);
        }
        return new LabelRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_label, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelRow holder, int position) {
        String name = getCurrentList().get(position);
        if (checked != null) {
            CheckBox box = (CheckBox) holder.itemView;
            // The old listener is removed before setChecked so that restoring the state while
            // binding does not report a change to onChecked.
            box.setOnCheckedChangeListener(null);
            box.setText(name);
            box.setChecked(checked.contains(name));
            // The position is read when the box changes, not captured at bind time.
            box.setOnCheckedChangeListener((view, isChecked) -> onChecked.invoke(holder.getAdapterPosition(), isChecked));
            return;
        }
        TextView text = holder.itemView.findViewById(R.id.LabelName);
        text.setText(name);
        // Unlike the check boxes, these pass the name captured at bind time, not a position.
        text.setOnClickListener(view -> onRow.invoke(name, 0));
        holder.itemView.findViewById(R.id.DeleteLabel).setOnClickListener(view -> onRow.invoke(name, 1));
    }

    public static final class LabelRow extends RecyclerView.ViewHolder {

        public LabelRow(View itemView) {
            super(itemView);
        }
    }
}
