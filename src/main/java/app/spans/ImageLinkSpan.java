/*
 * Marker span that keeps an image name on a text range; it holds only imageId.
 */
package app.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks the body text that links to an image; imageId is the image's name.
 */
public final class ImageLinkSpan extends CharacterStyle {
    public final String imageId;

    public ImageLinkSpan(String imageId) {
        this.imageId = imageId;
    }

    /**
     * The paint is left untouched, so the span styles nothing.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
