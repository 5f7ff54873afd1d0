// Stand-in for androidx.appcompat.app.AlertController.AlertParams (called dialogs.DialogParams; the same as f.e_2).
package dialogs;

import android.content.Context;

public class DialogParams extends app.dialog.DialogParams {

    public DialogParams(Context context) {
        super(context);
    }
}
