// Stand-in for the alert dialog made by dialogs.DialogBuilder (called alert.DialogHost).
package alert;

import android.content.Context;

public class DialogHost extends f.i_2 {

    public DialogHost(Context context) {
        super(context);
    }
}
