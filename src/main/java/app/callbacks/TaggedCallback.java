package app.callbacks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.notes.actions.ActionHandler;

import com.rocla.notas.R;
import com.welvera.soltadex.fragments.Settings;

/**
 * Continuations of dialogs, by kind. 4: the result of saving a label typed in first (the dialog);
 * true closes the dialog, false says the label exists and keeps it open. 6: Drive access was
 * granted for restoring the backup in second, so its password is asked for next.
 */
public class TaggedCallback implements n6.l_2, n6.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object h(Object result) {
        DialogInterface dialog = (DialogInterface) first;
        if (Boolean.TRUE.equals(result)) {
            dialog.dismiss();
        } else {
            Toast.makeText(((Dialog) dialog).getContext(), R.string.label_exists, Toast.LENGTH_LONG).show();
        }
        return z5.k_2.a;
    }

    @Override
    public Object a() {
        Settings settings = (Settings) first;
        settings.showPasswordDialog(false, new ActionHandler(6, settings, second));
        return z5.k_2.a;
    }
}
