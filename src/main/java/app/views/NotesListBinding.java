/*
 * View binding for fragment_notes built only through inflate, which inflates the layout without a
 * parent and looks up each child by id, handing the RecyclerView to ListBinding as well.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rocla.notas.R;

import k.ListBinding;

/**
 * Views of fragment_notes: the list (also ListBinding.list), the image shown while it
 * is empty, and the query box and folder choice that only the search screen shows.
 */
public final class NotesListBinding extends ListBinding {

    public final RelativeLayout rootView;
    public final RecyclerView recyclerView;
    public final ImageView emptyImage;
    public final RadioGroup filterGroup;
    public final EditText searchInput;

    /**
     * Private, so inflate is the only way to build one.
     */
    private NotesListBinding(RelativeLayout rootView, RecyclerView recyclerView, ImageView emptyImage, RadioGroup filterGroup, EditText searchInput) {
        super(recyclerView);
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyImage = emptyImage;
        this.filterGroup = filterGroup;
        this.searchInput = searchInput;
    }

    public static NotesListBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false: the caller attaches rootView itself.
        View root = inflater.inflate(R.layout.fragment_notes, null, false);
        // The root must be a RelativeLayout or the cast fails; an id missing from the layout
        // leaves its field null.
        return new NotesListBinding((RelativeLayout) root, root.findViewById(R.id.RecyclerView), root.findViewById(R.id.EmptyImage),
                root.findViewById(R.id.FilterGroup), root.findViewById(R.id.SearchInput));
    }
}
