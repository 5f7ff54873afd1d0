/*
 * A character style that only sets the text paint's background colour, so the matched range is
 * drawn over a fixed tint.
 */
package app.notes.actions;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks the in-note search match on screen; it is not a style of the note and is never stored.
 */
public final class HighlightSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.bgColor = 0x66F1C45B;
    }
}
