/*
 * Holds a view group's overlay, fetched once when the wrapper is built, so drawables can be drawn
 * over its children.
 */
package app.overlay;

import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * The overlay of a view group, where drawables are added over its children and removed again.
 */
public final class OverlayWrapper {
    public final ViewGroupOverlay overlay;

    public OverlayWrapper(ViewGroup group) {
        this.overlay = group.getOverlay();
    }
}
