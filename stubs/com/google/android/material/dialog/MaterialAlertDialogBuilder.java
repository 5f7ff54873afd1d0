// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder: the AlertDialog.Builder it extends.
package com.google.android.material.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Applies no Material theme overlay or background, unlike the library builder.
     */
    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }
}
