// Stand-in for androidx.recyclerview.widget.ListAdapter: an adapter over the list its differ holds.
package androidx.recyclerview.widget;

import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Made from the adapter alone; the library's differ needs a DiffUtil item callback.
     */
    private final AsyncListDiffer<T> mDiffer = new AsyncListDiffer<>(this);

    public List<T> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    public void submitList(List<T> list, Runnable commitCallback) {
        mDiffer.submitList(list, commitCallback);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }
}
