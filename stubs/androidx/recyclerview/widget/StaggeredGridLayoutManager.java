// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager, vertical (span count is C, setReverseLayout is Q0): each item goes to the column that ends highest.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

import b1.g1_2;

public class StaggeredGridLayoutManager extends g1_2 {

    // Number of columns; set it then call f0().
    public int C = 1;

    private boolean reverseLayout;

    public final void Q0(boolean reverseLayout) {
        c(null);
        this.reverseLayout = reverseLayout;
        f0();
    }

    @Override
    public int fill(RecyclerView parent, int width, boolean place) {
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int columnWidth = (width - left - parent.getPaddingRight()) / C;
        int count = parent.getChildCount();
        int[] columnEnds = new int[C];
        int[] columns = new int[count];
        int[] tops = new int[count];
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (!place) {
                measure(child, columnWidth);
            }
            int column = 0;
            for (int c = 1; c < C; c++) {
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
