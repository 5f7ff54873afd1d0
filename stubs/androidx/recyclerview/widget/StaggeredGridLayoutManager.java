// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager, vertical: each item goes to the column that ends highest.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    // Number of columns; set it then call requestLayout().
    public int mSpanCount = 1;

    private boolean reverseLayout;

    public final void setReverseLayout(boolean reverseLayout) {
        assertNotInLayoutOrScroll(null);
        this.reverseLayout = reverseLayout;
        requestLayout();
    }

    @Override
    public int fill(RecyclerView parent, int width, boolean place) {
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int columnWidth = (width - left - parent.getPaddingRight()) / mSpanCount;
        int count = parent.getChildCount();
        int[] columnEnds = new int[mSpanCount];
        int[] columns = new int[count];
        int[] tops = new int[count];
        // Every child gets a column here, with no recycling and no full-span items, while the
        // library's manager lays out only what is visible and lets LayoutParams.setFullSpan give
        // one item every column.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (!place) {
                measure(child, columnWidth);
            }
            int column = 0;
            for (int c = 1; c < mSpanCount; c++) {
                if (columnEnds[c] < columnEnds[column]) {
                    column = c;
                }
            }
            columns[i] = column;
            tops[i] = columnEnds[column] + lp.topMargin;
            columnEnds[column] = tops[i] + child.getMeasuredHeight() + lp.bottomMargin;
        }
        int height = 0;
        for (int end : columnEnds) {
            height = Math.max(height, end);
        }
        if (place) {
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                // Reversed, the first items sit at the bottom.
                int y = top + (reverseLayout ? height - tops[i] - child.getMeasuredHeight() : tops[i]);
                int x = left + columns[i] * columnWidth + lp.leftMargin;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
        return top + height + parent.getPaddingBottom();
    }
}
