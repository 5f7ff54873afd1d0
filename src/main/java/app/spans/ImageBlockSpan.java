/*
 * Marker span carrying an image name; toEditable attaches it over a stored span's range.
 */
package app.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks the body text that shows an image as a block of its own; imageId is the image's name.
 */
public final class ImageBlockSpan extends CharacterStyle {
    public final String imageId;

    public ImageBlockSpan(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Leaves the paint alone, so the span changes no drawing.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
