/*
 * Stores media encrypted with AES-GCM under a key held in the Android keystore, and reads it back
 * as plain streams, cache copies or zip entries. Each encrypted file holds the ASCII header, a
 * 12-byte IV, then ciphertext with its tag, and the header is also fed to the cipher as associated
 * data. encryptTo writes through a temporary file and renames it into place, migratePlainFile
 * wraps it to convert existing plain files, and isEncrypted verifies by decrypting fully.
 * openDecrypted returns raw bytes when the header is absent, so decryptToCache and addToZip handle
 * plain and encrypted files alike.
 */
package app.lock;

import android.app.Application;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import app.util2.AppUtils;
import kotlin.text.Charsets;

public abstract class SecureMediaFiles {
    /**
     * Written in clear at the start of each file and also bound as associated data, so altering
     * these bytes makes authentication fail.
     */
    public static final byte[] MAGIC_HEADER = "RMEDIA01".getBytes(Charsets.US_ASCII);

    static {
        new SecureRandom();
    }

    /**
     * Serialises encryptTo and decryptToCache with each other; openDecrypted and isEncrypted do
     * not take it.
     */
    public static final Object LOCK = new Object();

    public static void encryptTo(Application app, @NonNull InputStream source, @NonNull File target) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        synchronized (LOCK) {
            var secureRoot = new File(app.getFilesDir(), "SecureMedia").getCanonicalPath();
            // Canonical paths resolve ".." and symlinks, and the trailing separator stops a
            // sibling such as "SecureMediaOld" from passing, so the target must lie strictly
            // inside files/SecureMedia.
            if (!target.getCanonicalPath().startsWith(secureRoot + File.separator))
                throw new IllegalArgumentException("Failed requirement.");
            var parent = target.getParentFile();
            if (parent != null)
                parent.mkdirs();
            // Ciphertext goes to a ".writing" sibling first so a failure mid-copy never leaves a
            // half-written target under the real name.
            var temporary = new File(target.getParentFile(), target.getName() + ".writing");
            try {
                var cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // No IV is passed, so the cipher supplies a fresh one that must be read back and
                // stored in the file.
                cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
                var iv = cipher.getIV();
                // Readers take exactly 12 IV bytes, so any other length would produce unreadable
                // files.
                if (iv.length != 12)
                    throw new IllegalArgumentException("Unexpected AES-GCM IV length");
                cipher.updateAAD(MAGIC_HEADER);
                try (var output = new FileOutputStream(temporary)) {
                    output.write(MAGIC_HEADER);
                    output.write(iv);

                    // Closing the CipherOutputStream finishes the cipher and emits the GCM tag,
                    // and the nesting closes it before the file stream.
                    try (var encrypted = new CipherOutputStream(output, cipher)) {
                        AppUtils.copyStream(source, encrypted, 65536);
                    }
                }
                // If the plain rename fails, the existing target is deleted and the rename retried
                // once before giving up.
                if (!temporary.renameTo(target)) {
                    if (target.delete() && temporary.renameTo(target))
                        return;
                    throw new IOException("Cannot commit encrypted media");
                }
            } finally {
                // After a successful rename this delete does nothing; after a failure it discards
                // the partial file. The source is closed here in every case, so callers hand over
                // ownership of it.
                temporary.delete();
                source.close();
            }
        }
    }

    /**
     * Example: photo.jpg is renamed to photo.jpg.plain, encrypted back into photo.jpg, and the
     * backup is removed only once photo.jpg verifies; a missing path or a directory is ignored.
     */
    public static void migratePlainFile(Application app, @NonNull File file) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        if (!file.isFile())
            return;
        var backup = new File(file.getParentFile(), file.getName() + ".plain");
        if (!file.renameTo(backup)) {
            Intrinsics.throwIllegalState("Cannot protect attachment");
            return;
        }
        try {
            try (var input = new FileInputStream(backup)) {
                encryptTo(app, input, file);
            }
        } catch (Exception ex) {
            // Restores the plain data under the original name when no new file was committed, then
            // rethrows.
            if (!file.exists())
                backup.renameTo(file);
            throw ex;
        } finally {
            // The backup is dropped only after a full authenticated decrypt, so a failed check
            // keeps the ".plain" copy.
            if (isEncrypted(file))
                //noinspection ResultOfMethodCallIgnored
                backup.delete();
        }
    }

    /**
     * Any error, including I/O or key failure, yields false; the whole file is read, so cost grows
     * with size.
     */
    public static boolean isEncrypted(@NonNull File file) {
        // Header 8 bytes plus IV 12 plus a 16-byte tag give 36 bytes for empty content; files of
        // 40 bytes or less count as not encrypted.
        if (!file.isFile() || file.length() <= 40)
            return false;
        try (var input = new FileInputStream(file)) {
            var magic = new byte[MAGIC_HEADER.length];
            if (input.read(magic) != magic.length || !Arrays.equals(magic, MAGIC_HEADER))
                return false;
            var iv = new byte[12];
            if (input.read(iv) != iv.length)
                return false;
            var cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(128, iv));
            cipher.updateAAD(MAGIC_HEADER);
            try (var decrypted = new CipherInputStream(input, cipher)) {
                var buffer = new byte[65536];
                // CipherInputStream checks the tag only at end of stream, so the data must be read
                // through for tampering to raise an error.
                while (decrypted.read(buffer) != -1) {
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * On first use a 256-bit GCM key without padding is generated under the fixed alias; if that
     * key is removed, a new one replaces it and older files fail authentication.
     */
    public static SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        var keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        var existing = keyStore.getKey("rocla.notas.media.aes.v1", null);
        if (existing instanceof SecretKey)
            return (SecretKey) existing;
        var keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(new KeyGenParameterSpec.Builder(
                "rocla.notas.media.aes.v1",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return keyGenerator.generateKey();
    }

    /**
     * Example: a file named a.jpg whose parent is Images maps to Images/a.jpg in the first
     * external media directory; FileNotFoundException is thrown when none exists or the copy is
     * not a regular file.
     */
    public static File findExternalFile(@NonNull Application app, @NonNull File file) throws FileNotFoundException {
        var type = file.getParentFile() == null ? "" : file.getParentFile().getName();
        if (!type.equals("Images") && !type.equals("Audios")) {
            Intrinsics.throwIllegalArgument("Failed requirement.");
            return null;
        }
        var externalDirs = app.getExternalMediaDirs();
        var externalDir = externalDirs.length == 0 ? null : externalDirs[0];
        if (externalDir == null)
            throw new FileNotFoundException(file.getName());
        var external = new File(new File(externalDir, type), file.getName());
        if (!external.isFile())
            throw new FileNotFoundException(file.getName());
        return external;
    }

    /**
     * Missing local files fall back to the external copy; the caller owns and must close the
     * returned stream.
     */
    public static InputStream openDecrypted(Application app, File file) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        if (!file.exists())
            file = findExternalFile(app, file);
        var input = new FileInputStream(file);
        try {
            var magic = new byte[MAGIC_HEADER.length];
            // A short read or mismatched header means plain data, so a fresh stream is opened to
            // return the bytes from the start.
            if (input.read(magic) != magic.length || !Arrays.equals(magic, MAGIC_HEADER)) {
                input.close();
                return new FileInputStream(file);
            }
            var iv = new byte[12];
            if (input.read(iv) != iv.length)
                throw new IOException("Invalid media header");
            var cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(128, iv));
            cipher.updateAAD(MAGIC_HEADER);
            return new CipherInputStream(input, cipher);
        } catch (Exception ex) {
            input.close();
            throw ex;
        }
    }

    /**
     * Example: a cached copy with modification time 1000 and a source with 2000 is rebuilt, while
     * equal times reuse the cache; checked exceptions pass out unchanged through sneakyThrow.
     */
    public static File decryptToCache(Application app, @NonNull File file) {
        try {
            synchronized (LOCK) {
                var directory = new File(app.getCacheDir(), "secure_view/" + (file.getParentFile() == null ? null : file.getParentFile().getName()));
                directory.mkdirs();
                var target = new File(directory, file.getName());
                // The timestamp comes from the external fallback when the local file is missing,
                // matching what openDecrypted reads.
                var sourceFile = file.exists() ? file : findExternalFile(app, file);
                if (!target.exists() || target.lastModified() < sourceFile.lastModified()) {
                    // Decrypting into ".part" keeps a failure from leaving a truncated file under
                    // the target name.
                    var temporary = new File(directory, file.getName() + ".part");
                    try {
                        try (var input = openDecrypted(app, file); var output = new FileOutputStream(temporary)) {
                            AppUtils.copyStream(input, output, 8192);
                        }
                        if (!temporary.renameTo(target)) {
                            FilesKt.copyTo(temporary, target, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
                            //noinspection ResultOfMethodCallIgnored
                            temporary.delete();
                        }
                    } finally {
                        //noinspection ResultOfMethodCallIgnored
                        temporary.delete();
                    }
                }
                return target;
            }
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * A null root adds nothing; the entry is closed only after a full copy, so a decryption error
     * propagates before closeEntry.
     */
    public static void addToZip(@NonNull Application app, @NonNull ZipOutputStream output, File rootDirectory, String directory, @NonNull String fileName) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        if (rootDirectory == null)
            return;
        try (var input = openDecrypted(app, new File(rootDirectory, fileName))) {
            var entry = new ZipEntry(directory + "/" + fileName);
            output.putNextEntry(entry);
            AppUtils.copyStream(input, output, 65536);
            output.closeEntry();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown as is, and the return
        // type lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
