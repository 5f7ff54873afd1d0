/*
 * Runs one of three background jobs chosen by mode: writing an encrypted backup to a content Uri,
 * reading and decrypting a backup from a content Uri, or computing the average color of a
 * decrypted image file. The two constructors fill the shared source, secret and application
 * fields, whose types depend on the mode. create copies them into a fresh instance bound to a new
 * continuation, and invoke calls create and then invokeSuspend on that copy. Every stream opened
 * is closed on both success and failure. Sampled colors are stored in the shared SmartColor cache
 * under a key built from the file's path, size and modification time.
 */
package app.backup;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.regex.Pattern;

import app.color.SmartColor;
import app.coroutine.Continuation;
import app.drive.BackupUtils;
import app.lock.SecureMediaFiles;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UriIoCoroutine extends SuspendLambdaBase implements Function2 {

    // 0: write a backup to a uri, 1: read a backup from a uri, 2: sample an image's color
    public final int mode;
    /**
     * Holds a Uri in modes 0 and 1 and the base directory File in mode 2; create and invokeSuspend
     * cast it by mode, so a value of the wrong type fails with ClassCastException.
     */
    public final Comparable source;
    /**
     * Holds a char array password in modes 0 and 1, or the image file name in mode 2.
     */
    public final Serializable secret;
    public final Application application;

    /**
     * Always builds a color-sampling instance in mode 2; the two backup modes come only from the
     * other constructor.
     */
    public UriIoCoroutine(File directory, String fileName, Application application, Continuation continuation) {
        super(2, continuation);
        this.mode = 2;
        this.source = directory;
        this.secret = fileName;
        this.application = application;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int mode = this.mode;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        app.coroutine.Continuation completion = (app.coroutine.Continuation) continuation;
        switch (mode) {
            case 0:
                // In mode 0 the value from invokeSuspend is discarded and Unit is returned; modes
                // 1 and 2 return whatever invokeSuspend produced, such as the decrypted backup or
                // the sampled color.
                UriIoCoroutine uriIoCoroutine = (UriIoCoroutine) create(completion, coroutineScope);
                Unit unit = Unit.INSTANCE;
                uriIoCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                return ((UriIoCoroutine) create(completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((UriIoCoroutine) create(completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        UriIoCoroutine uriIoCoroutine;
        switch (this.mode) {
            case 0:
                Uri outputUri = (Uri) this.source;
                char[] outputPassword = (char[]) this.secret;
                uriIoCoroutine = new UriIoCoroutine(this.application, outputUri, outputPassword, continuation, 0);
                break;
            case 1:
                Uri inputUri = (Uri) this.source;
                char[] inputPassword = (char[]) this.secret;
                uriIoCoroutine = new UriIoCoroutine(this.application, inputUri, inputPassword, continuation, 1);
                break;
            default:
                uriIoCoroutine = new UriIoCoroutine((File) this.source, (String) this.secret, this.application, continuation);
                break;
        }
        return uriIoCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.mode) {
                case 0: {
                    AppUtils.propagateExecutionError(result);
                    ContentResolver resolver = this.application.getContentResolver();
                    // Opens the target in write mode "w"; if the resolver returns no stream,
                    // execution falls through to the IllegalArgumentException below.
                    OutputStream outputStream = resolver.openOutputStream((Uri) this.source, "w");
                    if (outputStream != null) {
                        char[] password = (char[]) this.secret;
                        try {
                            BackupUtils.encryptBackup(this.application, outputStream, password, true);
                        } catch (Throwable e) {
                            // Closes the stream, attaching any close failure to the original
                            // error, then rethrows so the caller sees the encryption failure.
                            AppUtils.closeWithSuppression(outputStream, e);
                            throw e;
                        }
                        outputStream.close();
                        return Unit.INSTANCE;
                    }
                    // Reached only when the resolver returned no stream for the Uri.
                    Intrinsics.throwIllegalArgument("Required value was null.");
                    return null;
                }
                case 1: {
                    AppUtils.propagateExecutionError(result);
                    ContentResolver resolver = this.application.getContentResolver();
                    InputStream inputStream = resolver.openInputStream((Uri) this.source);
                    if (inputStream != null) {
                        char[] password = (char[]) this.secret;
                        Object backup;
                        try {
                            backup = BackupUtils.decryptBackup(this.application, inputStream, password);
                        } catch (Throwable e) {
                            AppUtils.closeWithSuppression(inputStream, e);
                            throw e;
                        }
                        inputStream.close();
                        // The decrypted backup is returned only after the stream is closed; a
                        // decryption failure closes the stream with suppression and then
                        // propagates.
                        return backup;
                    }
                    Intrinsics.throwIllegalArgument("Required value was null.");
                    return null;
                }
                default: {
                    AppUtils.propagateExecutionError(result);
                    File baseFile = (File) this.source;
                    String relativePath = (String) this.secret;
                    Integer sampledColor = null;
                    // The name must be 1 to 160 letters, digits, underscores, dots or hyphens, so
                    // it holds no path separator; otherwise no file is read and null is returned.
                    if (baseFile != null && relativePath != null
                            && Pattern.compile("[a-zA-Z0-9_.-]{1,160}").matcher(relativePath).matches()) {
                        File file = new File(baseFile, relativePath);
                        // Including size and modification time gives a rewritten file a new key,
                        // so a stale cached color is not returned; a file of 2048 bytes produces a
                        // key of the form path|2048|timestamp.
                        String key = file.getAbsolutePath() + '|' + file.length() + '|' + file.lastModified();

                        Integer cachedColor;
                        // Both lookups and inserts lock the shared cache object, and the lock is
                        // released before any decoding starts.
                        synchronized (SmartColor.cache) {
                            cachedColor = (Integer) SmartColor.cache.get(key);
                        }
                        if (cachedColor != null) {
                            return new Integer(cachedColor.intValue());
                        }

                        Integer sampled;
                        try {
                            BitmapFactory.Options bounds = new BitmapFactory.Options();
                            // The first pass reads only the image dimensions without allocating
                            // pixels, so the sample size can be chosen before the full decode.
                            bounds.inJustDecodeBounds = true;
                            InputStream input = SecureMediaFiles.openDecrypted(this.application, file);
                            try {
                                BitmapFactory.decodeStream(input, null, bounds);
                            } catch (Throwable e) {
                                AppUtils.closeWithSuppression(input, e);
                                throw e;
                            }
                            input.close();
                            // Dimensions below 1 mean the data was not decoded as an image; the
                            // color stays null and nothing is cached.
                            if (bounds.outWidth >= 1 && bounds.outHeight >= 1) {
                                // Downsample until both sides fit within 192 pixels
                                int sample = 1;
                                // Doubles the divisor until both sides are at most 192; a 1000 by
                                // 600 image steps through 1, 2, 4 and 8, decoding at 125 by 75.
                                while (bounds.outWidth / sample > 192 || bounds.outHeight / sample > 192) {
                                    sample *= 2;
                                }

                                BitmapFactory.Options decode = new BitmapFactory.Options();
                                decode.inSampleSize = sample;
                                // The file is opened and decrypted a second time because the first
                                // stream was consumed by the bounds pass.
                                InputStream decoded = SecureMediaFiles.openDecrypted(this.application, file);
                                Bitmap sampledBitmap;
                                try {
                                    sampledBitmap = BitmapFactory.decodeStream(decoded, null, decode);
                                } catch (Throwable e) {
                                    AppUtils.closeWithSuppression(decoded, e);
                                    throw e;
                                }
                                decoded.close();
                                if (sampledBitmap == null) {
                                    // A failed full decode returns null at once and skips the
                                    // cache, so a later call tries again.
                                    return null;
                                }

                                try {
                                    sampled = AppUtils.averageColor(sampledBitmap);
                                } finally {
                                    // Frees the bitmap's pixel memory even if averaging throws.
                                    sampledBitmap.recycle();
                                }

                                sampledColor = sampled;
                            }
                        } catch (Exception e) {
                            // Any Exception from opening, decoding or averaging is logged and
                            // swallowed, leaving the color null; Errors are not caught by this
                            // handler.
                            Log.w("NotasSmartColor", "Could not sample image RGB", e);
                        }

                        // Only successful samples are cached, so failures are retried on the next
                        // call.
                        if (sampledColor != null) {
                            synchronized (SmartColor.cache) {
                                SmartColor.cache.put(key, sampledColor);
                            }
                        }
                    }

                    return sampledColor;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as IOException leave invokeSuspend without being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    public UriIoCoroutine(Application application, Uri uri, char[] password, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.application = application;
        this.source = uri;
        this.secret = password;
    }

    // Lets checked exceptions pass through the override unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown as it is and the method never returns normally.
        throw (T) thrown;
    }
}
