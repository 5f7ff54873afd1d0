package app.adapters;

import java.io.File;
import java.text.DateFormat;
import java.util.Set;

import app.listeners.ItemListener;

/**
 * The notes list's adapter as the notes fragment builds it. The decompiled names of the list
 * settings stand for: labelColor the date format option, sort the text size, folderColor the most
 * list items shown, cardTextColor the most body lines, titleColor the most title lines.
 */
public final class NotesAdapter extends NoteAdapter {

    public NotesAdapter(Set selectedIds, String labelColor, String sort, int folderColor, int cardTextColor, int titleColor,
            DateFormat date, DateFormat dateTime, File adapterData, ItemListener listener, String view) {
        super(selectedIds, labelColor, sort, folderColor, cardTextColor, titleColor, date, dateTime, adapterData, listener);
    }
}
