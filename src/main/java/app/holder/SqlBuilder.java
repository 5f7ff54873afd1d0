/*
 * A holder of unrelated static helpers that cannot be instantiated. The context helpers let a
 * single element act as a context that holds only itself, so that getting, removing and adding by
 * key work on it as on any other context. The biometric helper reports any failure unchanged and
 * undeclared, through sneakyThrow.
 */
package app.holder;

import android.hardware.biometrics.BiometricPrompt;
import android.security.keystore.KeyGenParameterSpec;

import app.coroutine.ContextElement;
import app.coroutine.ContextKey;
import app.coroutine.CoroutineContextNode;
import app.coroutine.EmptyContext;
import app.coroutine.FoldOperation;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Statics shared across the app: a range check for array copies, the scope and channel a service
 * runs its work on, the crypto object of a biometric prompt, SQL placeholders, and what a single
 * context element does by default.
 */
public final class SqlBuilder {
    private SqlBuilder() {
    }

    /**
     * Before API 30 a prompt that also accepts the device credential needs a crypto object; this
     * one wraps a cipher over a keystore key made for nothing else.
     */
    public static BiometricPrompt.CryptoObject createCryptoObject() {
        // Every failure, checked or not, is thrown again unchanged by sneakyThrow, so a caller can
        // receive, for example, a KeyStoreException that no throws clause declares.
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Each call generates a new key under the same alias, which replaces any key stored
            // earlier under it.
            generator.init(new KeyGenParameterSpec.Builder("androidxBiometric", 3).setBlockModes("CBC")
                    .setEncryptionPaddings("PKCS7Padding").build());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The cipher is initialized for encryption so it is ready when the prompt
            // authenticates. No data is encrypted with it here.
            cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey());
            return new BiometricPrompt.CryptoObject(cipher);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Fails when a copy up to toIndex would read past the end of an array of this size.
    public static void checkBounds(int toIndex, int size) {
        // Equal values pass because toIndex is exclusive. For example, toIndex 5 with size 5
        // passes, while 6 throws with both numbers in the message.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    // The job and dispatcher joined into one coroutine context.
    public static CoroutineContextNode createScope(CoroutineContextNode job, CoroutineContextNode dispatcher) {
        return job.plus(dispatcher);
    }

    // A single element holds only itself, under its own key.
    public static ContextElement getElementOf(ContextElement element, ContextKey key) {
        // Keys are compared by reference, so a different key object does not match even if it
        // stands for the same thing.
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContextNode minusKeyOf(ContextElement element, ContextKey key) {
        // Removing the element's own key leaves the empty context, while any other key leaves the
        // element as it is.
        return element.getKey() == key ? EmptyContext.INSTANCE : element;
    }

    // The other context's elements are added one by one, each replacing one under the same key.
    public static CoroutineContextNode plusContext(ContextElement element, CoroutineContextNode context) {
        // Adding the empty context returns the element itself and skips the fold. Otherwise the
        // fold starts with the element as its accumulator.
        return context == EmptyContext.INSTANCE ? element : (CoroutineContextNode) context.fold(element, new FoldOperation(1));
    }

    // Bits set in defaults leave the overflow to its default, so elements wait for a receiver.
    public static Channel createChannel(int capacity, Object onBufferOverflow, int defaults) {
        return ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null);
    }

    // One "?" per value, comma separated, as an IN list needs them.
    public static void appendPlaceholders(StringBuilder builder, int count) {
        // For example, a count of 3 appends "?,?,?", and a count of 0 or less appends nothing.
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }

    /**
     * T is inferred as RuntimeException at each call, so no throws clause is needed, and the cast
     * is erased, so the original throwable leaves unchanged. The return type only lets callers
     * write throw sneakyThrow(...) to end a path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A web address typed or found in text, with https:// when it has no scheme; null when it is none. */
    public static String normalizeUrl(String text) {
        return helpers.CommonHelpers.sanitizeLink(text);
    }

    /** The link a link's visible text stands for (a web address, an e-mail address or a phone number), or null. */
    public static String normalizeLink(String text) {
        return helpers.CommonHelpers.sanitizeLink(text);
    }
}
