package app.images;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

import app.lock.ImageDownscaler;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Image;

/**
 * How note images are decoded and kept: decoded into ordinary memory, so that the bitmap can be
 * read back, encoded again and sampled for colour, and at most 2400 px on its longest edge
 * (ImageDownscaler); kept encrypted (SecureMediaFiles).
 */
public final class ImageDecoders {

    private ImageDecoders() {
    }

    public static void configure(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /**
     * Keeps the image at uri in folder as a note image: at most 2400 px, encoded again (a PNG stays
     * PNG, any other becomes JPEG) and encrypted. Throws when it is no image.
     */
    public static Image store(Application application, Uri uri, File folder) throws Exception {
        ContentResolver resolver = application.getContentResolver();
        Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri), new ImageDownscaler());
        boolean png = "image/png".equals(resolver.getType(uri));
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, encoded);
        Image image = new Image(UUID.randomUUID() + (png ? ".png" : ".jpg"), png ? "image/png" : "image/jpeg");
        SecureMediaFiles.encryptTo(application, new ByteArrayInputStream(encoded.toByteArray()), new File(folder, image.name));
        return image;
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
