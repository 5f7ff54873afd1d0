// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: rows one under another at the list's width, or, horizontal, pages side by side each the list's width.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, while the library lays rows out from the far end when it
        // is true.
        this.orientation = orientation;
    }

    @Override
    public boolean horizontal() {
        return orientation == HORIZONTAL;
    }

    @Override
    public int fill(RecyclerView parent, int width, boolean place) {
        int left = parent.getPaddingLeft();
        int inner = width - left - parent.getPaddingRight();
        int y = parent.getPaddingTop();
        int x = left;
        int tallest = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (horizontal()) {
                if (!place) {
                    // Each page is forced to the list's inner width, whatever its own layout width
                    // asks for, unlike the library, which measures by the child's params.
                    child.measure(View.MeasureSpec.makeMeasureSpec(inner - lp.leftMargin - lp.rightMargin, View.MeasureSpec.EXACTLY),
                            ViewGroup.getChildMeasureSpec(parent.heightSpec, y + parent.getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
                }
                x += lp.leftMargin;
                if (place) {
                    child.layout(x, y + lp.topMargin, x + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
                }
                x += child.getMeasuredWidth() + lp.rightMargin;
                tallest = Math.max(tallest, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
                continue;
            }
            if (!place) {
                measure(child, inner);
            }
            y += lp.topMargin;
            if (place) {
                child.layout(left + lp.leftMargin, y, left + lp.leftMargin + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        return y + tallest + parent.getPaddingBottom();
    }

    /**
     * The first child from fromIndex up to toIndex that the list shows, wholly when
     * completelyVisible; with acceptPartiallyVisible, else the first one it shows in part; or null.
     */
    public View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        RecyclerView list = mRecyclerView;
        int start = horizontal() ? list.getScrollX() + list.getPaddingLeft() : list.getScrollY() + list.getPaddingTop();
        int end = horizontal() ? list.getScrollX() + list.getWidth() - list.getPaddingRight() : list.getScrollY() + list.getHeight() - list.getPaddingBottom();
        View partial = null;
        for (int i = fromIndex; i < toIndex; i++) {
            View child = list.getChildAt(i);
            int childStart = horizontal() ? child.getLeft() : child.getTop();
            int childEnd = horizontal() ? child.getRight() : child.getBottom();
            boolean whole = childStart >= start && childEnd <= end;
            boolean shown = childStart < end && childEnd > start;
            if (completelyVisible ? whole : shown) {
                return child;
            }
            if (acceptPartiallyVisible && shown && partial == null) {
                partial = child;
            }
        }
        return partial;
    }
}
