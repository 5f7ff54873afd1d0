// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (called n4.b_2; its alert params are f_3): the short names of the AlertDialog.Builder it extends.
package n4;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import f.e_2;
import f.i_2;

public class b_2 extends AlertDialog.Builder {

    // The same params the builder fills.
    public final e_2 f_3;

    public b_2(Context context) {
        super(new e_2(context));
        f_3 = params;
    }

    public void m(int titleId) {
        setTitle(titleId);
    }

    public void i(int messageId) {
        setMessage(messageId);
    }

    public void k(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
    }

    public void j(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
    }

    public void h(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
    }

    public void l(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        setSingleChoiceItems(items, checkedItem, listener);
    }

    public i_2 d() {
        return create();
    }

    public i_2 f() {
        return show();
    }
}
