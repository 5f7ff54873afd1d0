/*
 * Builds PathInterpolator easing curves from four-element control-point arrays, with three preset
 * tables that callers pass to the constructor.
 */
package app.interpolator;

import android.view.animation.PathInterpolator;

/**
 * An easing curve: the cubic Bezier from (0, 0) to (1, 1) whose two control points are given as
 * {x1, y1, x2, y2}.
 */
public final class TableInterpolator extends PathInterpolator {
    // starts fast and ends slowly
    public static final float[] STANDARD_VALUES = {0.4f, 0f, 0.2f, 1f};
    // starts fast and keeps speeding up to the end
    public static final float[] ACCELERATE_VALUES = {0.4f, 0f, 1f, 1f};
    // starts at full speed and ends slowly
    public static final float[] DECELERATE_VALUES = {0f, 0f, 0.2f, 1f};

    public TableInterpolator(float[] values) {
        // An array shorter than four throws ArrayIndexOutOfBoundsException, and elements past the
        // fourth are ignored.
        super(values[0], values[1], values[2], values[3]);
    }
}
