/*
 * Clears formatting from a selected range of the note body. Every character style touching the
 * range is removed except highlights, then the note is marked changed.
 */
package app.listeners;

import android.text.Editable;
import android.text.style.CharacterStyle;

import app.notes.actions.HighlightSpan;

import com.welvera.soltadex.activities.TakeNote;

import kotlin.jvm.functions.Function2;

/**
 * The selection menu's last item (kind 0): takes every style off the text from start to end.
 */
public final class SelectionAction implements Function2 {
    public final int kind;
    public final TakeNote note;

    public SelectionAction(int kind, TakeNote note) {
        this.kind = kind;
        this.note = note;
    }

    @Override
    public Object invoke(Object start, Object end) {
        Editable text = note.getBinding().bodyInput.getText();
        // getSpans also returns spans that only touch the range at an edge, so the next check
        // filters them out.
        for (CharacterStyle span : text.getSpans((Integer) start, (Integer) end, CharacterStyle.class)) {
            // With a selection of 5..10, a span over 0..5 is kept, while one over 3..7 is removed
            // as a whole, including its part outside the selection.
            if (!(span instanceof HighlightSpan) && text.getSpanEnd(span) > (Integer) start && text.getSpanStart(span) < (Integer) end) {
                text.removeSpan(span);
            }
        }
        note.onNoteChanged();
        return kotlin.Unit.INSTANCE;
    }
}
