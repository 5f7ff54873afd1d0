// Stand-in for androidx.appcompat.app.AlertController.AlertParams (called f.e_2): the parts of an alert dialog, applied to a new dialog by apply().
package f;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class e_2 {

    public final Context a;
    /** Title. */
    public CharSequence d;
    /** Message. */
    public CharSequence f;
    /** Positive button text and listener. */
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    /** Negative button text and listener. */
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    /** Neutral button text and listener. */
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    /** Cancel listener. */
    public DialogInterface.OnCancelListener n;
    public View view;
    public boolean cancelable = true;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemListener;
    public int checkedItem = -1;
    public boolean singleChoice;
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    public e_2(Context context) {
        this.a = context;
    }

    public void apply(i_2 dialog) {
        if (d != null) {
            dialog.setTitle(d);
        }
        if (f != null) {
            dialog.setMessage(f);
        }
        if (items != null) {
            dialog.setView(createList(dialog));
        } else if (view != null) {
            dialog.setView(view);
        }
        if (g != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, g, h);
        }
        if (i != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, i, j);
        }
        if (k != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, k, l);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(n);
    }

    private ListView createList(i_2 dialog) {
        ListView list = new ListView(a);
        if (checkedItems != null) {
            list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_multiple_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int i = 0; i < checkedItems.length; i++) {
                list.setItemChecked(i, checkedItems[i]);
            }
            list.setOnItemClickListener((parent, item, position, id) ->
                    multiChoiceListener.onClick(dialog, position, list.isItemChecked(position)));
            return list;
        }
        int layout = singleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        list.setAdapter(new ArrayAdapter<>(a, layout, items));
        if (singleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (checkedItem >= 0) {
                list.setItemChecked(checkedItem, true);
            }
        }
        list.setOnItemClickListener((parent, item, position, id) -> {
            if (itemListener != null) {
                itemListener.onClick(dialog, position);
            }
            // A plain list closes on a click; a single-choice list stays for its buttons.
            if (!singleChoice) {
                dialog.dismiss();
            }
        });
        return list;
    }
}
