/*
 * inflate is the only way to build one. It creates the layout detached from any parent, casts the
 * root to FrameLayout and passes the four views it finds to the private constructor, which only
 * stores them. The same five fields serve both screens, so the code for either screen reads the
 * views it needs from one object.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.rocla.notas.R;

/**
 * Views of activity_select_labels, which the Labels screen shows too (without the toolbar): the
 * labels, the text shown while there is none, and the new-label button.
 */
public final class SelectLabelsBinding {

    public final FrameLayout rootView;
    public final TextView emptyText;
    /**
     * This is the platform Toolbar class, so the view in the layout must be an
     * android.widget.Toolbar.
     */
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button addButton;

    private SelectLabelsBinding(FrameLayout rootView, TextView emptyText, Toolbar toolbar, RecyclerView recyclerView, Button addButton) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.addButton = addButton;
    }

    public static SelectLabelsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_select_labels, null, false);
        // Each lookup is inferred to the matching parameter type, so a view of another class
        // throws ClassCastException here. A missing id leaves its field null.
        return new SelectLabelsBinding((FrameLayout) root, root.findViewById(R.id.EmptyText), root.findViewById(R.id.Toolbar),
                root.findViewById(R.id.RecyclerView), root.findViewById(R.id.AddLabel));
    }
}
