/*
 * Header callback for ImageDecoder that checks the image's reported size before any pixels are
 * decoded. When the longest edge exceeds 2400 px, it asks the decoder for a proportionally smaller
 * bitmap.
 */
package app.lock;

import android.graphics.ImageDecoder;
import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

import app.images.ImageDecoders;

public final class ImageDownscaler implements ImageDecoder.OnHeaderDecodedListener {
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        imageDecoder.getClass();
        imageInfo.getClass();
        source.getClass();
        ImageDecoders.configure(imageDecoder);
        Size size = imageInfo.getSize();
        size.getClass();
        int longestEdge = Math.max(size.getWidth(), size.getHeight());
        if (size.getWidth() <= 0 || size.getHeight() <= 0 || longestEdge <= 0) {
            Intrinsics.throwIllegalArgument("Invalid image dimensions");
            return;
        }
        // Scale down so that the longest edge is at most 2400 px
        if (longestEdge > 2400) {
            float scale = 2400.0f / longestEdge;
            // Example: 4800x3000 gives scale 0.5 and a target of 2400x1500. Truncating to int
            // could make a thin edge zero, so each edge is clamped to at least 1.
            imageDecoder.setTargetSize(Math.max(1, (int) (size.getWidth() * scale)), Math.max(1, (int) (size.getHeight() * scale)));
        }
    }
}
