/*
 * Inflates the note editor screen and holds its views in final fields for the listeners to use.
 * The constructor reads every view by id from the one root, at the moment of inflation. Because
 * the same class holds the views for both a text note and a list, it keeps fields for both kinds.
 * Several of those fields are aliases of one another rather than separate views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.rocla.notas.R;

/**
 * Views of activity_note, the screen of TakeNote and MakeList: the toolbar with its expand icon,
 * the in-note search bar it expands, the title, the body (a text note; the listeners call it
 * content, bodyInput, body or editor) or the items (a list), the attachment lists (imageList the
 * note's images), and the footer
 * with the reminder line and the unsaved-changes indicator.
 */
public final class NoteBinding {

    public final LinearLayout container;
    public final Toolbar toolbar;
    public final View expandIcon;
    public final View expandedContent;
    public final EditText searchInput;
    public final Button searchPrevious;
    public final Button searchNext;
    public final View loadingView;
    public final RecyclerView imageList;
    public final EditText title;
    public final EditText content;
    public final EditText bodyInput;
    public final EditText body;
    public final EditText editor;
    public final RecyclerView recyclerView;
    public final Button addItem;
    public final View firstListHeader;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final LinearLayout audioList;
    public final View footer;
    public final TextView reminderText;
    public final View statusIndicator;

    private NoteBinding(View root) {
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        container = (LinearLayout) root;
        toolbar = root.findViewById(R.id.Toolbar);
        expandIcon = root.findViewById(R.id.ExpandIcon);
        expandedContent = root.findViewById(R.id.ExpandedContent);
        searchInput = root.findViewById(R.id.SearchInput);
        searchPrevious = root.findViewById(R.id.SearchPrevious);
        searchNext = root.findViewById(R.id.SearchNext);
        loadingView = root.findViewById(R.id.LoadingView);
        imageList = root.findViewById(R.id.ImageList);
        title = root.findViewById(R.id.EnterTitle);
        // The four names are one EditText, so a change of text, listener or visibility made
        // through any one of them is seen through the others.
        content = bodyInput = body = editor = root.findViewById(R.id.EnterBody);
        // An id that findViewById does not find leaves its field null, and the fields below are
        // filled the same way.
        recyclerView = root.findViewById(R.id.RecyclerView);
        addItem = root.findViewById(R.id.AddItem);
        firstListHeader = root.findViewById(R.id.FirstListHeader);
        firstList = root.findViewById(R.id.FirstList);
        secondList = root.findViewById(R.id.SecondList);
        audioList = root.findViewById(R.id.AudioList);
        footer = root.findViewById(R.id.Footer);
        reminderText = root.findViewById(R.id.ReminderText);
        statusIndicator = root.findViewById(R.id.StatusIndicator);
    }

    public static NoteBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the caller must set the returned container
        // as the screen's content.
        return new NoteBinding(inflater.inflate(R.layout.activity_note, null, false));
    }
}
