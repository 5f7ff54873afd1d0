/*
 * One static helper that forwards to the view's own resolved layout direction.
 */
package app.insets;

import android.view.View;

public final class LayoutDirections {

    // View.LAYOUT_DIRECTION_LTR (0) or View.LAYOUT_DIRECTION_RTL (1).
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
