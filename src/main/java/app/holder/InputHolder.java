/*
 * inflate creates the layout detached from any parent and keeps its FrameLayout root together with
 * the text field from which the entered name is read.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rocla.notas.R;

/**
 * Views of dialog_input: a single text field, for dialogs that ask for a name.
 */
public final class InputHolder {

    public final FrameLayout rootView;
    public final EditText input;

    private InputHolder(FrameLayout rootView, EditText input) {
        this.rootView = rootView;
        this.input = input;
    }

    public static InputHolder inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_input, null, false);
        // The root must be a FrameLayout and R.id.Input must be an EditText, or this call throws
        // ClassCastException.
        return new InputHolder((FrameLayout) root, root.findViewById(R.id.Input));
    }
}
