// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutManager (assertNotInLayoutOrScroll is c, requestLayout is f0, getChildCount is v, getPosition is C).
package b1;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class g1_2 {

    // The list this manager lays out; set by RecyclerView.setLayoutManager.
    public RecyclerView recyclerView;

    public final void c(String message) {
        if (recyclerView != null && recyclerView.inLayout) {
            throw new IllegalStateException(message != null ? message
                    : "Cannot call this method while RecyclerView is computing a layout or scrolling");
        }
    }

    public final int v() {
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }

    // The list binds one child per adapter position, in order.
    public static int C(View view) {
        return ((ViewGroup) view.getParent()).indexOfChild(view);
    }

    /** Whether the list scrolls sideways. */
    public boolean horizontal() {
        return false;
    }

    public final void f0() {
        if (recyclerView != null) {
            recyclerView.requestLayout();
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
