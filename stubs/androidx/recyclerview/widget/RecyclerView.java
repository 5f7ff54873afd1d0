// Stand-in for androidx.recyclerview.widget.RecyclerView (stopScroll is g0, scrollToPosition is b0, findViewHolderForAdapterPosition is E): binds every item of its adapter as a child view, lets its layout manager place them, scrolls the way it lays them out and tells its scroll listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.list.ItemViewHolder;
import b1.g1_2;
import b1.k1_2;
import b1.x0_2;

public class RecyclerView extends ViewGroup {

    // True while the layout manager measures or places children.
    public boolean inLayout;
    // The height the list is measured against, for a horizontal layout to size its pages.
    public int heightSpec;

    private x0_2 adapter;
    private g1_2 layoutManager;
    private final RecycledViewPool pool = new RecycledViewPool();
    private final ArrayList<ItemViewHolder> holders = new ArrayList<>();
    private boolean dataChanged;
    private int pendingScrollPosition = -1;
    private int contentHeight;
    private final int touchSlop;
    private final ArrayList<k1_2> scrollListeners = new ArrayList<>();
    private float lastY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public x0_2 getAdapter() {
        return adapter;
    }

    public void setAdapter(x0_2 adapter) {
        if (this.adapter != null) {
            this.adapter.a.unregisterObserver(observer);
        }
        recycleChildren();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a.registerObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    public void setLayoutManager(g1_2 layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        recycleChildren();
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        dataChanged = true;
        requestLayout();
    }

    // Every change measures the list again, so a fixed size saves nothing here.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    // Rows change in place; this list runs no item animations.
    public void setItemAnimator(ItemAnimator animator) {
    }

    public RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    /** findViewHolderForAdapterPosition: the row bound at position, or null; pending changes are bound first. */
    public ItemViewHolder E(int position) {
        if (dataChanged) {
            dataChanged = false;
            bindChildren();
        }
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // The list moves only while it is dragged, so there is never a scroll left running to stop.
    public void g0() {
    }

    // Takes effect at the next layout, when the rows exist.
    public void b0(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    public void addOnScrollListener(k1_2 listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (k1_2 listener : new ArrayList<>(scrollListeners)) {
            listener.b(this, x - oldX, y - oldY);
        }
    }

    private boolean horizontal() {
        return layoutManager != null && layoutManager.horizontal();
    }

    // Where the event is along the way the list scrolls.
    private float along(MotionEvent event) {
        return horizontal() ? event.getX() : event.getY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (dataChanged) {
            dataChanged = false;
            bindChildren();
        }
        heightSpec = heightMeasureSpec;
        inLayout = true;
        contentHeight = layoutManager != null ? layoutManager.fill(this, width, false) : getPaddingTop() + getPaddingBottom();
        inLayout = false;
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager == null) {
            return;
        }
        inLayout = true;
        layoutManager.fill(this, r - l, true);
        inLayout = false;
        if (pendingScrollPosition >= 0 && pendingScrollPosition < getChildCount()) {
            View row = getChildAt(pendingScrollPosition);
            scrollTo(row.getLeft() - getPaddingLeft(), row.getTop() - getPaddingTop());
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
        pendingScrollPosition = -1;
        for (k1_2 listener : new ArrayList<>(scrollListeners)) {
            listener.b(this, 0, 0);
        }
    }

    // Binds one child for each adapter position, in order, taking rows from the pool first.
    @SuppressWarnings("unchecked")
    private void bindChildren() {
        recycleChildren();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ItemViewHolder holder = pool.take(viewType);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.itemViewType = viewType;
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            LayoutParams params = holder.itemView.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(params)) {
                params = generateLayoutParams(params);
            }
            addViewInLayout(holder.itemView, -1, params, true);
        }
    }

    private void recycleChildren() {
        removeAllViewsInLayout();
        for (ItemViewHolder holder : holders) {
            holder.position = -1;
            pool.put(holder);
        }
        holders.clear();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (horizontal()) {
            int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
            super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
        } else {
            super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = along(event);
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(along(event) - lastY) > touchSlop) {
            lastY = along(event);
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int by = (int) (lastY - along(event));
            scrollBy(horizontal() ? by : 0, horizontal() ? 0 : by);
            lastY = along(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = along(event);
        } else {
            dragging = false;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) params) : new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    // Stand-in for RecyclerView.ItemAnimator; no animator is ever set.
    public abstract static class ItemAnimator {
    }

    // Stand-in for RecyclerView.RecycledViewPool (clear is a): rows kept for reuse, by view type.
    public static final class RecycledViewPool {
        private final SparseArray<ArrayList<ItemViewHolder>> rows = new SparseArray<>();

        public void a() {
            rows.clear();
        }

        ItemViewHolder take(int viewType) {
            ArrayList<ItemViewHolder> list = rows.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        void put(ItemViewHolder holder) {
            ArrayList<ItemViewHolder> list = rows.get(holder.itemViewType);
            if (list == null) {
                list = new ArrayList<>();
                rows.put(holder.itemViewType, list);
            }
            list.add(holder);
        }
    }
}
