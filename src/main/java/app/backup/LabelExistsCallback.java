/*
 * Handles the Boolean result of saving a label while its dialog is open. True dismisses the
 * dialog. False keeps it open and shows a long label_exists toast, and mode only changes how the
 * fragment's context is fetched.
 */
package app.backup;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welvera.soltadex.fragments.Labels;
import com.rocla.notas.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LabelExistsCallback implements Function1 {
    public final DialogInterface dialog;
    public final Labels labels;

    public LabelExistsCallback(DialogInterface dialogInterface, Labels labels, int mode) {
        this.mode = mode;
        this.dialog = dialogInterface;
        this.labels = labels;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Labels labels = this.labels;
        final DialogInterface dialogInterface = this.dialog;
        // The input must be a non-null Boolean, since null fails on unboxing.
        final boolean saved = ((Boolean) value).booleanValue();
        switch (mode) {
            case 0:
                if (saved) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    // requireContext throws if the fragment is no longer attached when the result
                    // arrives.
                    Toast.makeText(labels.requireContext(), R.string.label_exists, Toast.LENGTH_LONG).show();
                    break;
                }
            // Identical to case 0 except that the toast context comes from getContext() instead of requireContext().
            default:
                if (saved) {
                    dialogInterface.dismiss();
                    break;
                } else {
                    Toast.makeText(labels.getContext(), R.string.label_exists, Toast.LENGTH_LONG).show();
                    break;
                }
        }
        return unit;
    }

    public final int mode;
}
