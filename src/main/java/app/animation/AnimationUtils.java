/*
 * Holds shared, stateless interpolator instances and a linear interpolation helper, so callers
 * reuse one object per easing curve instead of creating new ones; three of the curves are built
 * from lookup tables.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.TableInterpolator;

public abstract class AnimationUtils {
	public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
	public static final TableInterpolator standardInterpolator = new TableInterpolator(TableInterpolator.STANDARD_VALUES);
	public static final TableInterpolator accelerateInterpolator = new TableInterpolator(TableInterpolator.ACCELERATE_VALUES);
	public static final TableInterpolator decelerateCubicInterpolator = new TableInterpolator(TableInterpolator.DECELERATE_VALUES);
	public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

	/**
	 * Moves from toward to by factor: factor 0 gives from, 1 gives to, and values outside 0..1
	 * extrapolate, e.g. lerp(10, 20, 0.25) = 12.5.
	 */
	public static float lerp(float from, float to, float factor) {
		return from + (to - from) * factor;
	}
}
