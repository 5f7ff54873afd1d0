/*
 * Hooked into the sheet's BottomSheetBehavior, so dragging the sheet down to hidden ends the
 * dialog. Other states, such as collapsed, expanded or dragging, are ignored.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Cancels the bottom sheet dialog once its sheet is hidden. */
public final class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetDialog dialog;

    public BottomSheetCallback(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(View sheet, int state) {
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.cancel();
        }
    }
}
