// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: a bottom sheet's state (set by setState and told to the callbacks), whether it may be hidden, and the window insets it is given.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> {

    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** Told each new state of the sheet. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View sheet, int state);
    }

    public final View sheet;
    public final ArrayList callbacks = new ArrayList();
    // Collapsed (shown) or hidden.
    public int state = STATE_COLLAPSED;
    public boolean hideable;

    public BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    /**
     * Each call makes a fresh behavior with its own state and callbacks, unlike the library, which
     * returns the behavior already attached to the view.
     */
    public static BottomSheetBehavior from(View sheet) {
        return new BottomSheetBehavior(sheet);
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setState(int state) {
        // Unlike the library, STATE_HIDDEN is set even when not hideable, and an unchanged state
        // is told to the callbacks again.
        this.state = state;
        for (Object callback : callbacks) {
            ((BottomSheetCallback) callback).onStateChanged(sheet, state);
        }
    }

    // Whether the sheet pads its bottom, left and right by the system bar insets.
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;

    // Bottom gesture inset, bottom system bar inset and top system bar inset, in pixels.
    public int gestureInsetBottom;
    public int insetBottom;
    public int insetTop;

    // The sheets here are dialog windows at the bottom of the screen, which the platform lays out
    // within the insets; there is no collapsed height of the sheet's own to work out again.
    public void updatePeekHeight() {
    }
}
