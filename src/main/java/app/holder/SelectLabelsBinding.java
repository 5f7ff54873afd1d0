package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rocla.notas.R;

/**
 * Views of activity_select_labels: the text shown while there is no label.
 */
public final class SelectLabelsBinding {

    public final FrameLayout rootView;
    public final TextView emptyText;

    private SelectLabelsBinding(FrameLayout rootView, TextView emptyText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
    }

    public static SelectLabelsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_select_labels, null, false);
        return new SelectLabelsBinding((FrameLayout) root, root.findViewById(R.id.EmptyText));
    }
}
