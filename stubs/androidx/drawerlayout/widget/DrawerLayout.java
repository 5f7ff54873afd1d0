// Stand-in for androidx.drawerlayout.widget.DrawerLayout: a FrameLayout whose children with a start/end (left/right) layout_gravity are drawers, shown only while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();
    private int lockMode;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drawers start closed. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerGravity(child) != 0) {
            child.setVisibility(View.GONE);
        }
    }

    public View findDrawerWithGravity(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (drawerGravity(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    /** The listeners hear of it. */
    public void closeDrawer(View drawer) {
        if (drawer.getVisibility() == View.GONE) {
            return;
        }
        drawer.setVisibility(View.GONE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerClosed(drawer);
        }
    }

    public void openDrawer(int gravity) {
        // The drawer shows at once with no listener call, and a gravity with no drawer throws
        // NullPointerException here, whereas the real layout throws IllegalArgumentException.
        findDrawerWithGravity(gravity).setVisibility(View.VISIBLE);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /**
     * The gravity is ignored and one mode covers every edge here, whereas the real layout keeps a
     * lock mode per edge.
     */
    public int getDrawerLockMode(int gravity) {
        return lockMode;
    }

    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** Mode 1 (locked closed) closes every drawer. */
    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == 1) {
            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                if (drawerGravity(child) != 0) {
                    closeDrawer(child);
                }
            }
        }
    }

    public interface DrawerListener {
        void onDrawerClosed(View drawerView);
    }

    public static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerClosed(View drawerView) {
        }
    }

    private int drawerGravity(View child) {
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
