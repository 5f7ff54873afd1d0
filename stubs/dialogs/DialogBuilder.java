// Stand-in for an alert dialog builder (called dialogs.DialogBuilder); creates alert.DialogHost.
package dialogs;

import android.content.Context;

import alert.DialogHost;
import alert.DialogParams;
import androidx.appcompat.app.AlertDialog;

public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(new DialogParams(context));
    }

    @Override
    public DialogHost create() {
        DialogHost dialog = new DialogHost(params.a);
        params.apply(dialog);
        return dialog;
    }
}
