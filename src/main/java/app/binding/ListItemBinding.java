/*
 * Inflates one checklist row and looks up its check box, text field and remove button once, so
 * code that fills the row reads them from fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rocla.notas.R;

/**
 * Views of recycler_list_item, a checklist row: the check box, the text and the remove button.
 */
public final class ListItemBinding {
    public final View root;
    public final CheckBox checkBox;
    public final EditText editText;
    public final View delete;

    private ListItemBinding(View root) {
        this.root = root;
        checkBox = root.findViewById(R.id.CheckBox);
        editText = root.findViewById(R.id.EditText);
        delete = root.findViewById(R.id.Delete);
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout parameters; attachToRoot false leaves adding the row to
        // whoever shows it.
        return new ListItemBinding(inflater.inflate(R.layout.recycler_list_item, parent, false));
    }
}
