// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog: the app's own app.dialog.BottomSheetDialog.
package com.google.android.material.bottomsheet;

import android.content.Context;

public class BottomSheetDialog extends app.dialog.BottomSheetDialog {

    public BottomSheetDialog(Context context) {
        super(context);
    }
}
