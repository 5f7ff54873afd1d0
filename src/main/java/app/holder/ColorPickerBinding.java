/*
 * inflate is the only way to build one. It creates the picker layout detached from any parent, and
 * the private constructor finds both views once.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rocla.notas.R;

/**
 * Views of dialog_color_picker: the list of colours, one under another, and the button below it.
 */
public final class ColorPickerBinding {
    public final View root;
    public final View list;
    public final View button;

    /**
     * The list gets a vertical LinearLayoutManager here, so callers need only set an adapter. A
     * RecyclerView lays out nothing without a layout manager.
     */
    private ColorPickerBinding(View root) {
        this.root = root;
        list = root.findViewById(R.id.ColorList);
        button = root.findViewById(R.id.ColorPickerButton);
        ((RecyclerView) list).setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    public static ColorPickerBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied, and the container
        // that later holds the view sizes it.
        return new ColorPickerBinding(inflater.inflate(R.layout.dialog_color_picker, null, false));
    }
}
