package app.builders;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogHost;
import app.dialog.DialogParams;

/** Builds the app's alert dialogs as app.dialog.DialogHost. */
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
