package app.ui;

import android.view.View;
import android.view.ViewParent;

import androidx.biometric.g_2;

import app.holder.SqlBuilder;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.view.AnimationPoster;
import app.view.LayoutDirection;
import app.view.ViewRegistry;

import java.util.WeakHashMap;

/**
 * Horizontal-only drag callback for the SwipeDismissBehavior. Every bound is measured from the
 * left edge recorded at capture.
 */
public final class SwipeDismissCallback extends SqlBuilder {

    /**
     * -1 means no pointer holds the view. While it is -1, any pointer may capture it.
     */
    public int activePointerId;

    public int initialLeft;
    public final SwipeDismissBehavior swipeBehavior;
    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override 
    public final int getDragRange(View view) {
        return view.getWidth();
    }

    @Override 
    public final void onCaptured(View view, int i) {
        this.activePointerId = i;
        this.initialLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Keeps ancestors from taking over the gesture once the drag has begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override 
    public final void onDragStateChanged(int i) {
    }

    // Fades the view out between the behavior's start and end drag fractions.
    @Override 
    public final void onPositionChanged(View view, int i, int i2, int i3) {
        // Example: initialLeft 0, width 200, fractions 0.1 and 0.6 give the bounds 20 and 120, so
        // left 70 gives alpha 1 - 50/100 = 0.5.
        float f = this.initialLeft;
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        float f2 = (width * swipeDismissBehavior.d_3) + f;
        float width2 = (view.getWidth() * swipeDismissBehavior.e) + this.initialLeft;
        float f3 = i;
        if (f3 <= f2) {
            view.setAlpha(1.0f);
        } else if (f3 >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((f3 - f2) / (width2 - f2))), 1.0f));
        }
    }

    @Override 
    public final void onReleased(View view, float f, float f2) {
        int left;
        boolean z;
        // Releasing frees the capture so that any pointer can start the next drag.
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        boolean z2 = false;
        // With horizontal velocity, the fling direction decides whether to dismiss. The side the
        // view goes to still follows its current position.
        if (f != 0.0f) {
            WeakHashMap weakHashMap = ViewRegistry.views;
            // A layout direction of 1 mirrors which velocity sign counts for modes 0 and 1.
            int i = LayoutDirection.get(view) == 1 ? 1 : 0;
            int i2 = swipeDismissBehavior.c;
            // Mode 2 dismisses on a fling in either direction. Unknown modes never dismiss on a
            // fling.
            if (i2 == 2) {
                z = true;
            } else if (i2 == 0) {
                z = i != 0 ? f < 0.0f : f > 0.0f;
            } else if (i2 == 1) {
                z = i != 0 ? f > 0.0f : f < 0.0f;
            } else {
                z = false;
            }
            if (!z) {
                left = this.initialLeft;
            } else {
                // A dismissed view is sent one full width past initialLeft, on the side it already
                // sits on.
                int left2 = view.getLeft();
                int i3 = this.initialLeft;
                if (left2 < i3) {
                    left = i3 - width;
                } else {
                    left = i3 + width;
                }
                z2 = true;
            }
        } else {
            int left3 = view.getLeft();
            int i4 = this.initialLeft;
            int i5 = left3 - i4;
            // Without velocity, the view must be dragged at least half its width. Width 201 gives
            // Math.round(100.5) = 101 px.
            int round = Math.round(view.getWidth() * 0.5f);
            if (Math.abs(i5) >= round) {
                int left4 = view.getLeft();
                int i6 = this.initialLeft;
                if (left4 < i6) {
                    left = i6 - width;
                } else {
                    left = i6 + width;
                }
                z2 = true;
            } else {
                left = this.initialLeft;
            }
        }
        // The g_2 follow-up, which carries the dismiss flag, is posted only when this call returns
        // true.
        if (swipeDismissBehavior.a.q(left, view.getTop())) {
            g_2 gVar = new g_2(swipeDismissBehavior, view, z2);
            WeakHashMap weakHashMap2 = ViewRegistry.views;
            AnimationPoster.post(view, gVar);
            return;
        }
    }

    @Override 
    public final boolean canCapture(View view, int i) {
        int i2 = this.activePointerId;
        // While one pointer holds the view, other pointers are refused. The behavior's r() must
        // also allow it.
        return (i2 == -1 || i2 == i) && this.swipeBehavior.r();
    }

    @Override 
    public final int clampHorizontal(View view, int i, int i2) {
        int i3;
        int width;
        WeakHashMap weakHashMap = ViewRegistry.views;
        // Mode 0 allows [initialLeft, initialLeft + width] and mode 1 the other side, with both
        // mirrored for direction 1. Other modes allow both sides. Example: initialLeft 10, width
        // 100, mode 0, direction 0 gives 10..110.
        boolean z = LayoutDirection.get(view) == 1;
        int i4 = this.swipeBehavior.c;
        if (i4 != 0) {
            if (i4 != 1) {
                i3 = this.initialLeft - view.getWidth();
                width = this.initialLeft + view.getWidth();
            } else if (z) {
                i3 = this.initialLeft;
                width = view.getWidth() + i3;
            } else {
                i3 = this.initialLeft - view.getWidth();
                width = this.initialLeft;
            }
        } else if (z) {
            i3 = this.initialLeft - view.getWidth();
            width = this.initialLeft;
        } else {
            i3 = this.initialLeft;
            width = view.getWidth() + i3;
        }
        return Math.min(Math.max(i3, i), width);
    }

    @Override 
    public final int clampVertical(View view, int i) {
        // The top stays where it is, so the view only moves sideways.
        return view.getTop();
    }
}
