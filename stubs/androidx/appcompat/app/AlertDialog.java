// Stand-in for androidx.appcompat.app.AlertDialog and its Builder (its setters return it), handing on to the platform's android.app.AlertDialog; controller (not mAlert, which Robolectric reads by name from the platform dialog) holds its custom view and, once shown, its positive button.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Extends the platform android.app.AlertDialog in this stub, whereas the real androidx AlertDialog
 * extends AppCompatDialog, so title, buttons and views go through the platform dialog here.
 */
public class AlertDialog extends android.app.AlertDialog {

    public final AlertController controller = new AlertController();

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (controller.mView != null) {
            setView(controller.mView);
        }
        super.onCreate(savedInstanceState);
        controller.mButtonPositive = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Collects the dialog's parts in P; create() makes the dialog from them. */
    public static class Builder {

        public final AlertController.AlertParams P;

        /**
         * P gets the context as given in this stub, whereas the real Builder wraps it in the
         * resolved alert dialog theme.
         */
        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        /** A list whose click runs the listener and closes the dialog. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            return this;
        }

        /** A list with one checked item (-1 for none); a click checks it and runs the listener. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        /** A list of items with check boxes, ticked as checkedItems says; a tap toggles one and tells the listener. */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            P.mItems = items;
            P.mCheckedItems = checkedItems;
            P.mOnCheckboxClickListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            P.apply(dialog);
            return dialog;
        }

        public Builder setView(android.view.View view) {
            P.mView = view;
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
