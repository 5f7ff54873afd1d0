package k;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The notes list's view binding under its short name; g is the list. NotesListBinding extends it
 * with the other views.
 */
public class n2_2 {

    public final RecyclerView g;

    public n2_2(RecyclerView g) {
        this.g = g;
    }
}
