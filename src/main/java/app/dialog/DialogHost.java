package app.dialog;

import android.content.Context;

/** The alert dialog made by app.builders.DialogBuilder. */
public class DialogHost extends f.i_2 {

    public DialogHost(Context context) {
        super(context);
    }
}
