package app.backup2;

import android.app.Application;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import app.events.Event;
import app.soltadex.room.NoteColor;

/**
 * The view model of a note being edited: the notebook it goes in, its colour, its text and the
 * search within that text.
 */
public final class NoteViewModel {
    public final Application app;
    /** The note's id; 0 until a new note is saved. */
    public long id;
    /** The notebook the note is in; 0 is none. */
    public long folderId;
    public final androidx.lifecycle.a0_2 color = new androidx.lifecycle.a0_2(NoteColor.DEFAULT);
    public final Editable body = new SpannableStringBuilder();

    public String searchText = "";
    public String previousSearchText = "";
    /** Marks the match found last. */
    public final Object highlightSpan = new BackgroundColorSpan(0x66F1C45B);
    /** The end of the match found last, for the editor to scroll to. */
    public final androidx.lifecycle.a0_2 focusEvent = new androidx.lifecycle.a0_2();

    public NoteViewModel(Application app) {
        this.app = app;
    }

    /**
     * Highlights the next match of searchText in the body, after the last one for the same text,
     * going round to the start when there is none further on.
     */
    public void onSearch() {
        if (searchText.isEmpty()) {
            return;
        }
        String text = body.toString().toLowerCase();
        String wanted = searchText.toLowerCase();
        int from = 0;
        if (searchText.equals(previousSearchText) && body.getSpanEnd(highlightSpan) >= 0) {
            from = body.getSpanEnd(highlightSpan);
        }
        int index = text.indexOf(wanted, from);
        if (index == -1) {
            index = text.indexOf(wanted);
        }
        previousSearchText = searchText;
        if (index == -1) {
            body.removeSpan(highlightSpan);
            return;
        }
        int end = index + wanted.length();
        body.setSpan(highlightSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        focusEvent.k(new Event(end));
    }
}
