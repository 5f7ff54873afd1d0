// Stand-in for androidx.appcompat.app.AlertDialog and its Builder (its setters return it), handing on to the platform's android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

import f.e_2;
import f.i_2;

public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    /** Collects the dialog's parts in params; create() makes the dialog from them. */
    public static class Builder {

        public final e_2 params;

        public Builder(e_2 params) {
            this.params = params;
        }

        public Builder setTitle(int titleId) {
            params.d = params.a.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            params.f = params.a.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.g = params.a.getText(textId);
            params.h = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.i = params.a.getText(textId);
            params.j = listener;
            return this;
        }

        /** A list whose click runs the listener and closes the dialog. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            params.items = items;
            params.itemListener = listener;
            return this;
        }

        /** A list with one checked item (-1 for none); a click checks it and runs the listener. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            params.items = items;
            params.itemListener = listener;
            params.checkedItem = checkedItem;
            params.singleChoice = true;
            return this;
        }

        /** A list of items with check boxes, ticked as checkedItems says; a tap toggles one and tells the listener. */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            params.items = items;
            params.checkedItems = checkedItems;
            params.multiChoiceListener = listener;
            return this;
        }

        public i_2 create() {
            i_2 dialog = new i_2(params.a);
            params.apply(dialog);
            return dialog;
        }

        public Builder setView(android.view.View view) {
            params.view = view;
            return this;
        }

        public i_2 show() {
            i_2 dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
