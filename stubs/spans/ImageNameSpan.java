// Stand-in for the editor's image marker span (called spans.ImageNameSpan): marks the text range that shows the named image; it draws nothing itself.
package spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ImageNameSpan extends CharacterStyle {
    public final String name;

    public ImageNameSpan(String name) {
        this.name = name;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
