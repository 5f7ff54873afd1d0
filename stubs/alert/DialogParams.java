// Stand-in for the alert dialog parts of dialogs.DialogBuilder (called alert.DialogParams).
package alert;

import android.content.Context;

public class DialogParams extends f.e_2 {

    public DialogParams(Context context) {
        super(context);
    }
}
