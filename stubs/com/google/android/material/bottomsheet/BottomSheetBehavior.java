// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: a bottom sheet's state (F, set by A and told to the callbacks P), whether it may be hidden (y), and the window insets it is given.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> {

    /** Told each new state of the sheet. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View sheet, int state);
    }

    public final View sheet;
    public final ArrayList P = new ArrayList();
    // 4 collapsed (shown), 5 hidden.
    public int F = 4;
    public boolean hideable;

    public BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    public static BottomSheetBehavior from(View sheet) {
        return new BottomSheetBehavior(sheet);
    }

    public void y(boolean hideable) {
        this.hideable = hideable;
    }

    public void A(int state) {
        F = state;
        for (Object callback : P) {
            ((BottomSheetCallback) callback).onStateChanged(sheet, state);
        }
    }

    // Whether the sheet pads its bottom, left and right by the system bar insets.
    public boolean m;
    public boolean n;
    public boolean o;

    // Bottom gesture inset, bottom system bar inset and top system bar inset, in pixels.
    public int k;
    public int q;
    public int r;

    // The sheets here are dialog windows at the bottom of the screen, which the platform lays out
    // within the insets; there is no collapsed height of the sheet's own to work out again.
    public void I() {
    }
}
