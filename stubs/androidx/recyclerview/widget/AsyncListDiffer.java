// Stand-in for androidx.recyclerview.widget.AsyncListDiffer: holds an adapter's current list.
package androidx.recyclerview.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class AsyncListDiffer<T> {

    private final RecyclerView.Adapter<?> adapter;

    // Read-only; empty until a list is submitted.
    private List<T> mReadOnlyList = Collections.emptyList();

    AsyncListDiffer(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public List<T> getCurrentList() {
        return mReadOnlyList;
    }

    // The new list replaces the old one on the main thread, then the adapter's rows are bound
    // again and commitCallback (may be null) runs.
    public void submitList(List<T> list, Runnable commitCallback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> submitList(list, commitCallback));
            return;
        }
        // The library's differ ignores the same list resubmitted and diffs in the background; here
        // everything rebinds.
        mReadOnlyList = list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
        adapter.notifyDataSetChanged();
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
