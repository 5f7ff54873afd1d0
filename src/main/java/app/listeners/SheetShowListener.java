/*
 * Styles a bottom sheet's window when it shows: the background becomes transparent and the
 * navigation bar takes cardColor.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Shows a bottom sheet as its card alone (kind 1, the note actions): the window around the card's
 * rounded corners is clear, and the navigation bar takes the card's colour.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    public final int cardColor;
    public final int kind;

    public SheetShowListener(Dialog dialog, int cardColor, int kind) {
        this.dialog = dialog;
        this.cardColor = cardColor;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface shown) {
        // The window exists only after show, which is why both calls are made in onShow.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setNavigationBarColor(cardColor);
    }
}
