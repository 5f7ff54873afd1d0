// Stand-in for androidx.recyclerview.widget.RecyclerView with its ViewHolder, Adapter, LayoutManager and OnScrollListener: binds every item of its adapter as a child view, lets its layout manager place them, scrolls the way it lays them out and tells its scroll listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    // True while the layout manager measures or places children.
    public boolean inLayout;
    // The height the list is measured against, for a horizontal layout to size its pages.
    public int heightSpec;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final RecycledViewPool pool = new RecycledViewPool();
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private boolean dataChanged;
    private int pendingScrollPosition = -1;
    private int contentHeight;
    private final int touchSlop;
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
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

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.unregisterObserver(observer);
        }
        recycleChildren();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mObservable.registerObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.mRecyclerView = null;
        }
        recycleChildren();
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.mRecyclerView = this;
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

    /** The row bound at position, or null; pending changes are bound first. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // The library returns null while an adapter change waits for layout; here the change is
        // bound at once.
        if (dataChanged) {
            dataChanged = false;
            bindChildren();
        }
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // The list moves only while it is dragged, so there is never a scroll left running to stop.
    public void stopScroll() {
    }

    // Takes effect at the next layout, when the rows exist.
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, x - oldX, y - oldY);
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
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, 0, 0);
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
        // The library binds only the rows on screen and recycles them as they scroll off; here
        // every position is bound each time, so a long list creates or rebinds all its rows on any
        // change.
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = pool.take(viewType);
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.mItemViewType = viewType;
            }
            holder.mPosition = position;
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
        for (ViewHolder holder : holders) {
            holder.mPosition = -1;
            pool.put(holder);
        }
        holders.clear();
    }

    @Override
    public void scrollTo(int x, int y) {
        // The library ignores scrollTo with a log warning and scrolls by moving its children; here
        // the view's own scroll offset moves, held within the content.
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
            // The library flings on release; here motion stops when the finger lifts.
            dragging = false;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The library asks its layout manager, and LinearLayoutManager defaults to wrap content
        // both ways; here rows default to the list's full width.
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

    // Stand-in for RecyclerView.RecycledViewPool: rows kept for reuse, by view type.
    public static final class RecycledViewPool {
        private final SparseArray<ArrayList<ViewHolder>> rows = new SparseArray<>();

        public void clear() {
            rows.clear();
        }

        ViewHolder take(int viewType) {
            ArrayList<ViewHolder> list = rows.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        void put(ViewHolder holder) {
            ArrayList<ViewHolder> list = rows.get(holder.mItemViewType);
            if (list == null) {
                list = new ArrayList<>();
                rows.put(holder.mItemViewType, list);
            }
            // The library's pool keeps at most five rows per view type by default; this one keeps
            // every row put in.
            list.add(holder);
        }
    }

    // Stand-in for RecyclerView.ViewHolder: a row of the list, the view its adapter made and the position it is bound to.
    public abstract static class ViewHolder {

        public final View itemView;

        // Set by the list each time it binds the row; -1 while the row is not bound.
        int mPosition = -1;

        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    // Stand-in for RecyclerView.Adapter: makes and binds the rows and tells the list when its data changes.
    public abstract static class Adapter<VH extends ViewHolder> {

        final DataSetObservable mObservable = new DataSetObservable();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        // The list binds all its rows again on any change, so a changed range counts as a whole change.
        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mObservable.notifyChanged();
        }
    }

    // Stand-in for RecyclerView.LayoutManager: measures and places the list's children.
    public abstract static class LayoutManager {

        // The list this manager lays out; set by RecyclerView.setLayoutManager.
        RecyclerView mRecyclerView;

        public final void assertNotInLayoutOrScroll(String message) {
            if (mRecyclerView != null && mRecyclerView.inLayout) {
                throw new IllegalStateException(message != null ? message
                        : "Cannot call this method while RecyclerView is computing a layout or scrolling");
            }
        }

        public final int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        // The list binds one child per adapter position, in order.
        public int getPosition(View view) {
            return ((ViewGroup) view.getParent()).indexOfChild(view);
        }

        /** Whether the list scrolls sideways. */
        public boolean horizontal() {
            return false;
        }

        public final void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        /**
         * Measures (place false) or positions (place true, after measuring) the list's children, one
         * per adapter position in order, within the list's width; returns the height they take,
         * padding included.
         */
        public abstract int fill(RecyclerView parent, int width, boolean place);

        // Measures a child to the given width; its height is what it asks for.
        protected static void measure(View child, int width) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            child.measure(
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), lp.leftMargin + lp.rightMargin, lp.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), lp.topMargin + lp.bottomMargin, lp.height));
        }
    }

    // Stand-in for RecyclerView.OnScrollListener.
    public abstract static class OnScrollListener {

        /** After the list scrolled by dx, dy, and after each layout with 0, 0. */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
