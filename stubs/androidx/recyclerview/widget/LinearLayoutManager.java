// Stand-in for androidx.recyclerview.widget.LinearLayoutManager, vertical: rows one under another at the list's width.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import b1.g1_2;

public class LinearLayoutManager extends g1_2 {

    public LinearLayoutManager(Context context) {
    }

    @Override
    public int fill(RecyclerView parent, int width, boolean place) {
        int left = parent.getPaddingLeft();
        int inner = width - left - parent.getPaddingRight();
        int y = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (!place) {
                measure(child, inner);
            }
            y += lp.topMargin;
            if (place) {
                child.layout(left + lp.leftMargin, y, left + lp.leftMargin + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        return y + parent.getPaddingBottom();
    }
}
