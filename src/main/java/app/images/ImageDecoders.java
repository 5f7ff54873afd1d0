/*
 * Images travel two ways. store decodes from a content uri, scales the image, encodes it again and
 * encrypts it into a file named by a random UUID. decodeStored decrypts a whole file into memory
 * and decodes it, and decodeInto runs decodeStored on the IO dispatcher and then returns to the
 * main thread. Both decode paths pass ImageDownscaler as the header listener.
 */
package app.images;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.function.Consumer;

import app.lock.ImageDownscaler;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Image;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * How note images are decoded and kept: decoded into ordinary memory, so that the bitmap can be
 * read back, encoded again and sampled for colour, and at most 2400 px on its longest edge
 * (ImageDownscaler); kept encrypted (SecureMediaFiles).
 */
public final class ImageDecoders {

    private ImageDecoders() {
    }

    /**
     * Must be called while a header listener runs, since ImageDecoder accepts setAllocator only
     * during onHeaderDecoded.
     */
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
        // The MIME type is asked of the resolver apart from decoding. A null or any other type
        // counts as not PNG, so the image is stored as JPEG.
        boolean png = "image/png".equals(resolver.getType(uri));
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        // The quality of 90 affects only JPEG, since PNG is lossless and ignores the value.
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, encoded);
        // A random UUID names the file, so storing the same picture twice gives two separate
        // files.
        Image image = new Image(UUID.randomUUID() + (png ? ".png" : ".jpg"), png ? "image/png" : "image/jpeg");
        SecureMediaFiles.encryptTo(application, new ByteArrayInputStream(encoded.toByteArray()), new File(folder, image.name));
        // Only the Image record is returned, and the encrypted file sits in folder under
        // image.name, so the record and the folder must be kept together.
        return image;
    }

    /** The stored image file, decrypted and decoded; null when it is missing or no image. */
    public static Bitmap decodeStored(Application application, File file) {
        // try-with-resources closes the decrypted stream on every path, including when decoding
        // fails.
        try (InputStream input = SecureMediaFiles.openDecrypted(application, file)) {
            // The whole file is read into memory before decoding. For example, a 3 MB file needs 3
            // MB of heap in addition to the decoded bitmap.
            return ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(input.readAllBytes())), new ImageDownscaler());
        } catch (Exception unreadable) {
            return null;
        }
    }

    /**
     * Decodes the stored image on IO and hands it (null when unreadable) to show on the main
     * thread, unless the view was tagged with something else meanwhile (its row bound again).
     */
    public static void decodeInto(CoroutineScope scope, Application application, File file, View view, Consumer<Bitmap> show) {
        // The tag is read on the caller's thread before the launch, so it records the binding that
        // asked for this image.
        Object tag = view.getTag();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutine, continuation) -> {
            Bitmap bitmap = decodeStored(application, file);
            // The main looper's Handler, not View.post, which loses what it is given while the
            // view is being attached.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The tags are compared by reference, so a row bound again with a new tag object,
                // even an equal one, drops this result. A tag left unchanged, including a null
                // one, lets the bitmap through.
                if (view.getTag() == tag) {
                    show.accept(bitmap);
                }
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
