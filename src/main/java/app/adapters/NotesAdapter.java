/*
 * Builds a NoteAdapter from the notes fragment's arguments, passing all but the trailing view
 * setting straight through.
 */
package app.adapters;

import java.io.File;
import java.text.DateFormat;
import java.util.Set;

import app.listeners.ItemListener;

/**
 * The notes list's adapter as the notes fragment builds it; view, the list's view setting, is not
 * read.
 */
public final class NotesAdapter extends NoteAdapter {

    public NotesAdapter(Set selectedIds, String dateFormatOption, String textSize, int maxItems, int maxLines, int maxTitleLines,
            DateFormat dateFormat, DateFormat dateTimeFormat, File imageRoot, ItemListener listener, String view) {
        // view is dropped here, so changing it alters nothing in how rows are drawn.
        super(selectedIds, dateFormatOption, textSize, maxItems, maxLines, maxTitleLines, dateFormat, dateTimeFormat, imageRoot, listener);
    }
}
