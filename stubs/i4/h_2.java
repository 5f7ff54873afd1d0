// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog under the name the code calls it (i4.h_2): the decompiled app.dialog.BottomSheetDialog.
package i4;

import android.content.Context;

public class h_2 extends app.dialog.BottomSheetDialog {

    public h_2(Context context) {
        super(context);
    }
}
