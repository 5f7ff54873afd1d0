package app.list;

import android.view.View;

/** A row of a list: the view its adapter made and the position it is bound to. */
public abstract class ItemViewHolder {

    public final View itemView;

    // Set by the list each time it binds the row; -1 while the row is not bound.
    public int position = -1;

    public int itemViewType;

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public final int getAdapterPosition() {
        return position;
    }
}
