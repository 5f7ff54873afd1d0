/*
 * Keeps a reference to the dialog it was made for and overrides no method, so the sheet's
 * accessibility information is built unchanged.
 */
package app.dialog;

import android.view.View;

/** The sheet's accessibility delegate; the platform's default behaviour serves the sheet here. */
public final class SheetAccessibilityDelegate extends View.AccessibilityDelegate {
    public final BottomSheetDialog dialog;

    public SheetAccessibilityDelegate(BottomSheetDialog dialog, int kind) {
        this.dialog = dialog;
    }
}
