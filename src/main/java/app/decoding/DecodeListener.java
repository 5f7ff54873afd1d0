/*
 * ImageDecoder calls this once the header is read and before any pixels are decoded, so the output
 * size can be chosen from the source dimensions alone.
 */
package app.decoding;

import android.graphics.ImageDecoder;

import app.options.DecodeOptions;

/**
 * Asks the decoder for an image that fits within width x height, keeping its aspect ratio; an
 * image that already fits, or a size that is not positive, decodes at full size. No option
 * changes how it decodes.
 */
public final class DecodeListener implements ImageDecoder.OnHeaderDecodedListener {

    private final int width;
    private final int height;

    public DecodeListener(int width, int height, DecodeOptions options) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        int sourceWidth = info.getSize().getWidth();
        int sourceHeight = info.getSize().getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The smaller ratio makes both edges fit. For example, a 4000x3000 source asked into
        // 1000x1000 gives min(0.25, 0.333) = 0.25, so the result is 1000x750.
        float scale = Math.min(width / (float) sourceWidth, height / (float) sourceHeight);
        if (scale < 1f) {
            // Each edge is kept at least 1 px in case rounding reaches 0 for a very thin image. A
            // scale of 1 or more never enlarges the image.
            decoder.setTargetSize(Math.max(1, Math.round(sourceWidth * scale)), Math.max(1, Math.round(sourceHeight * scale)));
        }
    }
}
