// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder under its real name: the same builder as n4.b_2.
package com.google.android.material.dialog;

import android.content.Context;

public class MaterialAlertDialogBuilder extends n4.b_2 {

    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }
}
