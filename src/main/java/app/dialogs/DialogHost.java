package app.dialogs;

import android.content.Context;

/** A dialog the app dismisses once a choice is made in it. */
public class DialogHost extends f.i_2 {

    public DialogHost(Context context) {
        super(context);
    }
}
