// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (its data observable is a).
package b1;

import android.view.ViewGroup;

import app.list.ItemViewHolder;

public abstract class x0_2<VH extends ItemViewHolder> {

    public final y0_2 a = new y0_2();

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);
}
