/*
 * Holds the display settings and the selection set for the notes list and passes itself to
 * NoteViewHolder.bind as the settings source, so every row reads the same values. Rows are created
 * from recycler_base_note with the shared ItemListener; the current list comes from submitList.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rocla.notas.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Set;

import app.listeners.ItemListener;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Item;

/**
 * Adapter of the notes list: one NoteViewHolder row per note, drawn with the list settings; a
 * note whose id is in the selected set shows as selected. NotesAdapter is the same adapter under
 * its other name.
 */
public class NoteAdapter extends androidx.recyclerview.widget.ListAdapter<Item, NoteViewHolder> {

    /**
     * Matched against each note's id; the adapter only reads it, so a changed selection shows only
     * after a rebind.
     */
    public final Set selectedIds;
    /** "relative", "absolute" or "none". */
    public final String dateFormatOption;
    /** "small", "medium" or "large". */
    public final String textSize;
    /**
     * Preview line limits: maxItems for lists, maxLines for text notes, maxTitleLines for titles.
     */
    public final int maxItems;
    public final int maxLines;
    public final int maxTitleLines;
    /**
     * Used for the note date whenever dateFormatOption is neither "relative" nor "none".
     */
    public final DateFormat dateFormat;
    /** The format of a reminder's time. */
    public final DateFormat dateTimeFormat;
    /** The folder the note images are kept in, encrypted. */
    public final File imageRoot;
    public final ItemListener listener;

    public NoteAdapter(Set selectedIds, String dateFormatOption, String textSize, int maxItems, int maxLines, int maxTitleLines,
            DateFormat dateFormat, DateFormat dateTimeFormat, File imageRoot, ItemListener listener) {
        this.selectedIds = selectedIds;
        this.dateFormatOption = dateFormatOption;
        this.textSize = textSize;
        this.maxItems = maxItems;
        this.maxLines = maxLines;
        this.maxTitleLines = maxTitleLines;
        this.dateFormat = dateFormat;
        this.dateTimeFormat = dateTimeFormat;
        this.imageRoot = imageRoot;
        this.listener = listener;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_base_note, parent, false);
        return new NoteViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        // Every item in the list must be a BaseNote, or the cast throws.
        BaseNote note = (BaseNote) getCurrentList().get(position);
        holder.bind(note, selectedIds.contains(note.id), this);
    }
}
