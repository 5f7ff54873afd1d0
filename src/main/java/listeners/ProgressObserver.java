// The Settings screen's progress lambda (listeners.ProgressObserver): shows an export or import's progress in its dialog while it runs and closes the dialog when it is over.
package listeners;

import app.notes.actions.RestoreProgress;

import com.rocla.notas.R;
import com.welvera.soltadex.fragments.Settings;

import holders.ProgressDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.appcompat.app.AlertDialog;

public final class ProgressObserver implements Function1 {
    public final ProgressDialogBinding binding;
    public final Settings settings;
    public final AlertDialog dialog;
    public final int kind;

    public ProgressObserver(ProgressDialogBinding binding, Settings settings, AlertDialog dialog, int kind) {
        this.binding = binding;
        this.settings = settings;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        RestoreProgress progress = (RestoreProgress) value;
        // Once the operation is over, the dialog is only dismissed; the bar and count are left
        // untouched.
        if (!progress.inProgress) {
            dialog.dismiss();
            return Unit.INSTANCE;
        }
        binding.progressBar.setIndeterminate(progress.indeterminate);
        // Indeterminate progress has no total to show, so the count text is cleared.
        if (progress.indeterminate) {
            binding.count.setText(null);
        } else {
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // For example, current 3 of total 10 shows a bar at 3 and progress_count with 3 and
            // 10.
            binding.progressBar.setMax(progress.total);
            binding.progressBar.setProgress(progress.current);
            binding.count.setText(settings.requireContext().getString(R.string.progress_count, progress.current, progress.total));
        }
        // Called on every running update; calling show on a dialog that is already showing leaves
        // it up.
        dialog.show();
        return Unit.INSTANCE;
    }
}
