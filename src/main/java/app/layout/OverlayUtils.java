/*
 * Finds the top of a holder's view hierarchy, as a ViewGroup when it is one.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;

import app.host.OverlayHolder;

/**
 * Where a holder's drawables are shown.
 */
public final class OverlayUtils {
    private OverlayUtils() {
    }

    // The root of the holder's view, or null when that root is not a ViewGroup.
    public static ViewGroup rootOf(OverlayHolder holder) {
        // getRootView returns the view itself when it has no parent, so a detached view that is
        // not a group gives null.
        View root = holder.view.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }
}
