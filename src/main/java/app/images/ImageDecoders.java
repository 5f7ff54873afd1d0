package app.images;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.lock.ImageDownscaler;
import app.lock.SecureMediaFiles;

/**
 * How note images are decoded: into ordinary memory, so that the bitmap can be read back, encoded
 * again and sampled for colour, and at most 2400 px on its longest edge (ImageDownscaler).
 */
public final class ImageDecoders {

    private ImageDecoders() {
    }

    public static void configure(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /** The stored image file, decrypted and decoded; null when it is missing or no image. */
    public static Bitmap decodeStored(Application application, File file) {
        try (InputStream input = SecureMediaFiles.openDecrypted(application, file)) {
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(input.readAllBytes())), new ImageDownscaler());
        } catch (Exception unreadable) {
            return null;
        }
    }
}
