// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: the window insets a bottom sheet is given.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {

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
