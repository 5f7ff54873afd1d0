/*
 * Holds the notes list's RecyclerView for the list helpers and does nothing beyond storing that
 * reference.
 */
package k;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The notes list's view binding as the list's helpers see it; list is the list. NotesListBinding
 * extends it with the other views.
 */
public class ListBinding {

    public final RecyclerView list;

    public ListBinding(RecyclerView list) {
        this.list = list;
    }
}
