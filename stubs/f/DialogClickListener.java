// Stand-in for Material's bottom sheet touch-outside listener (called f.DialogClickListener; kind 1 is the only one used): a tap outside the sheet cancels a cancelable dialog.
package f;

import android.view.View;

import app.dialog.BottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DialogClickListener(int kind, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelable && dialog.isShowing() && dialog.canceledOnTouchOutside) {
            dialog.cancel();
        }
    }
}
