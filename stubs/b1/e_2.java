// Stand-in for androidx.recyclerview.widget.AsyncListDiffer (submitList is b, the current list is f).
package b1;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class e_2<T> {

    private final x0_2<?> adapter;

    // Read-only; empty until a list is submitted.
    public List<T> f = Collections.emptyList();

    e_2(x0_2<?> adapter) {
        this.adapter = adapter;
    }

    // The new list replaces the old one on the main thread, then the adapter's rows are bound
    // again and commitCallback (may be null) runs.
    public final void b(List<T> list, Runnable commitCallback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> b(list, commitCallback));
            return;
        }
        f = list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
        adapter.a.a();
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
