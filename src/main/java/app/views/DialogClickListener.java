/*
 * Click listener that dismisses its dialog whatever view was clicked; it holds the dialog and
 * activity references it was built with.
 */
package app.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A button inside a dialog; kind 4, the colour picker's, closes the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final Activity activity;

    public DialogClickListener(int kind, Dialog dialog, Activity activity) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
