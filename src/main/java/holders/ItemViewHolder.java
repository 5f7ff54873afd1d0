/*
 * Base holder for checklist rows. itemIndex is read at each call, so it follows the row's current
 * position.
 */
package holders;

import android.view.View;

/**
 * A checklist row as the item listeners see it: itemIndex is the position of its item now.
 */
public abstract class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    protected ItemViewHolder(View itemView) {
        super(itemView);
    }

    public final int itemIndex() {
        // Returns -1 (RecyclerView.NO_POSITION) when the row has no adapter position, for example
        // after its item is removed.
        return getAdapterPosition();
    }
}
