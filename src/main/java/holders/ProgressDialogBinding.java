// The view binding generated for dialog_progress (holders.ProgressDialogBinding).
package holders;

import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rocla.notas.R;

public final class ProgressDialogBinding {
    public final RelativeLayout root;
    public final ProgressBar progressBar;
    public final TextView count;

    private ProgressDialogBinding(RelativeLayout root) {
        this.root = root;
        progressBar = root.findViewById(R.id.ProgressBar);
        // ProgressObserver fills the count text with "current of total", or clears it while
        // progress is indeterminate.
        count = root.findViewById(R.id.Count);
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so no container's layout params apply. The cast requires the
        // layout's root to be a RelativeLayout.
        return new ProgressDialogBinding((RelativeLayout) inflater.inflate(R.layout.dialog_progress, null, false));
    }
}
