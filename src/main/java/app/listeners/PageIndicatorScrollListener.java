/*
 * Keeps an image viewer's toolbar title in step with scrolling, showing the one-based index of the
 * first visible page and the total page count.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import adapters.ImageAdapter;
import app.holder.ViewImageBinding;

public final class PageIndicatorScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final ViewImageBinding binding;
    public final ImageAdapter adapter;

    public PageIndicatorScrollListener(LinearLayoutManager layoutManager, ViewImageBinding binding, ImageAdapter adapter) {
        this.layoutManager = layoutManager;
        this.binding = binding;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Partially visible children count; with the first visible item at position 2 of 10 the
        // title reads "3 / 10", and with none visible it reads "0 / 10".
        LinearLayoutManager manager = this.layoutManager;
        // First visible item, shown as "position / total" in the toolbar
        View view = manager.findOneVisibleChild(0, manager.getChildCount(), false, true);
        ((MaterialToolbar) this.binding.toolbar).setTitle(((view == null ? -1 : manager.getPosition(view)) + 1) + " / " + this.adapter.items.size());
    }
}
