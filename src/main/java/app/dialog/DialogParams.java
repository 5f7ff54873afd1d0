package app.dialog;

import android.content.Context;

/** The parts of a dialog made by app.builders.DialogBuilder. */
public class DialogParams extends f.e_2 {

    public DialogParams(Context context) {
        super(context);
    }
}
