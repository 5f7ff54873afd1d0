// Stand-in for androidx.appcompat.app.AlertDialog.Builder (called alerts.AlertBuilder): its params are dialogs.DialogParams and it makes a dialogs.DialogHost.
package alerts;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dialogs.DialogHost;
import dialogs.DialogParams;

public class AlertBuilder extends AlertDialog.Builder {

    public AlertBuilder(Context context) {
        super(new DialogParams(context));
    }

    @Override
    public DialogHost create() {
        DialogHost dialog = new DialogHost(params.a);
        params.apply(dialog);
        return dialog;
    }

    @Override
    public DialogHost show() {
        DialogHost dialog = create();
        dialog.show();
        return dialog;
    }
}
