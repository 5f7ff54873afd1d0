// Stand-in for androidx.appcompat.app.AlertController: the custom view of a shown alert dialog and its positive button; AlertParams holds the parts a builder collects, applied to a new dialog by apply().
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class AlertController {

    // A view set here before the dialog shows is its content.
    public View mView;
    public boolean mViewSpacingSpecified;
    // The positive button, once the dialog is shown.
    public Button mButtonPositive;

    public static class AlertParams {

        public final Context mContext;
        /** Title. */
        public CharSequence mTitle;
        /** Message. */
        public CharSequence mMessage;
        /** Positive button text and listener. */
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        /** Negative button text and listener. */
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /** Neutral button text and listener. */
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        /** Cancel listener. */
        public DialogInterface.OnCancelListener mOnCancelListener;
        public View mView;
        public boolean mCancelable = true;
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        public int mCheckedItem = -1;
        public boolean mIsSingleChoice;
        public boolean[] mCheckedItems;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;

        public AlertParams(Context context) {
            this.mContext = context;
        }

        public void apply(AlertDialog dialog) {
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // When items are set, mView is dropped in this stub, whereas the real AlertParams
            // shows both the list and the custom view.
            if (mItems != null) {
                dialog.setView(createList(dialog));
            } else if (mView != null) {
                dialog.setView(mView);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener);
            }
            dialog.setCancelable(mCancelable);
            dialog.setOnCancelListener(mOnCancelListener);
        }

        private ListView createList(AlertDialog dialog) {
            ListView list = new ListView(mContext);
            if (mCheckedItems != null) {
                list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, mItems));
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                for (int i = 0; i < mCheckedItems.length; i++) {
                    list.setItemChecked(i, mCheckedItems[i]);
                }
                // A tap does not write the new checked state back into mCheckedItems in this stub,
                // whereas the real list updates that array before calling the listener.
                list.setOnItemClickListener((parent, item, position, id) ->
                        mOnCheckboxClickListener.onClick(dialog, position, list.isItemChecked(position)));
                return list;
            }
            int layout = mIsSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
            list.setAdapter(new ArrayAdapter<>(mContext, layout, mItems));
            if (mIsSingleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (mCheckedItem >= 0) {
                    list.setItemChecked(mCheckedItem, true);
                }
            }
            list.setOnItemClickListener((parent, item, position, id) -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(dialog, position);
                }
                // A plain list closes on a click; a single-choice list stays for its buttons.
                if (!mIsSingleChoice) {
                    dialog.dismiss();
                }
            });
            return list;
        }
    }
}
