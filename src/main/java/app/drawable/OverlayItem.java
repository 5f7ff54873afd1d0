package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * A drawable shown over a view, in the overlay of the view's root.
 */
public abstract class OverlayItem extends Drawable {
}
