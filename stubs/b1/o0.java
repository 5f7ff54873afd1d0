// Stand-in for androidx.recyclerview.widget.ListAdapter (its list differ is b; submitList is b.b).
package b1;

import app.list.ItemViewHolder;

public abstract class o0<T, VH extends ItemViewHolder> extends x0_2<VH> {

    public final e_2<T> b = new e_2<>(this);

    @Override
    public int getItemCount() {
        return b.f.size();
    }
}
