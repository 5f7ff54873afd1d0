package app.dialog;

import android.content.Context;

/** The alert dialog made by app.builders.DialogBuilder; the colour picker knows it as app.dialogs.DialogHost. */
public class DialogHost extends app.dialogs.DialogHost {

    public DialogHost(Context context) {
        super(context);
    }
}
