/*
 * Set as the click listener of the dialog's outside area. It reads cancelable, isShowing and
 * canceledOnTouchOutside afresh at each tap, so changes made after the listener is built still
 * apply.
 */
package app.dialog;

import android.view.View;

/** Listens on the area outside the bottom sheet (kind 1 is the only one used): a tap there cancels a cancelable dialog. */
public final class TouchOutsideListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public TouchOutsideListener(int kind, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelable && dialog.isShowing() && dialog.canceledOnTouchOutside) {
            dialog.cancel();
        }
    }
}
