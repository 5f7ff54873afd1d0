// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: a FrameLayout; its children place themselves by their layout gravity.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No behaviors run here, unlike the real layout.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
