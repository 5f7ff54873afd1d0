/*
 * Static store for PIN records in the notas_access_control preferences. The app PIN lives under
 * pin:app and per-note PINs under pin:note:<id>, each saved as a salted PBKDF2 hash with companion
 * :attempts and :until keys. storePin writes a fresh record and clears the companions, while
 * removePin deletes the record and both companions. The relock interval, unlock state, session
 * lock signal and unlocked-notes holder are shared as static fields.
 */
package app.lock;

import android.content.Context;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

import app.collections.MapsKt;


import kotlin.text.StringsKt;

import kotlin.Pair;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class PinStore {
    public static final String APP_KEY = "pin:app";
    public static final String APP_RELOCK_KEY = "app:relock_seconds";
    private static final String NOTE_KEY_PREFIX = "pin:note:";
    /**
     * Starts at -1. Like unlocked, it is volatile so that writes from one thread are seen by
     * others.
     */
    public static volatile long unlockTime = -1;
    public static volatile boolean unlocked;
    /**
     * Only these intervals, in seconds, are accepted by getRelockSeconds.
     */
    public static final Set ALLOWED_RELOCK_SECONDS = com.bumptech.glide.StorageUtils.setOf(new Integer[]{5, 10, 30, 60, 300});
    public static final SecureRandom random = new SecureRandom();
    public static final MutableLiveData sessionLock = new MutableLiveData();
    public static final UnlockedNotes unlockedNotes = new UnlockedNotes();

    public static boolean hasPin(Context context) {
        return context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).contains(APP_KEY);
    }

    /**
     * Falls back to 5 when nothing is stored or the stored value is not an allowed interval. For
     * example, a stored 20 returns 5, while a stored 60 returns 60.
     */
    public static int getRelockSeconds(Context context) {
        Integer seconds = Integer.valueOf(context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).getInt(APP_RELOCK_KEY, 5));
        if (!ALLOWED_RELOCK_SECONDS.contains(seconds)) {
            seconds = null;
        }
        return seconds != null ? seconds.intValue() : 5;
    }

    /**
     * Collects note PIN records keyed by note id. An entry is kept only if its key has the note
     * prefix, the remainder parses as a positive long, and its value is a String containing ':'.
     * For example, pin:note:42 with "abc:def" maps 42 to that string, while pin:app, pin:note:0
     * and pin:note:x are skipped.
     */
    public static Map getEncryptedNotes(Context context) {
        context.getClass();
        Map<String, ?> all = context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).getAll();
        all.getClass();
        ArrayList pairs = new ArrayList();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            key.getClass();
            Long noteId = null;
            String pinKey = key.startsWith(NOTE_KEY_PREFIX) ? key : null;
            String storedHash = null;
            Long parsedId = pinKey != null ? StringsKt.toLongOrNull(StringsKt.removePrefix(pinKey, NOTE_KEY_PREFIX)) : null;
            if (value instanceof String) {
                storedHash = (String) value;
            }
            // Valid entries look like "salt:hash"
            if (parsedId != null && parsedId.longValue() > 0 && storedHash != null && StringsKt.indexOf(storedHash, ':', 0, false) >= 0) {
                noteId = parsedId;
            }
            Pair pair = noteId != null ? new Pair(noteId, storedHash) : null;
            if (pair != null) {
                pairs.add(pair);
            }
        }
        return MapsKt.pairsToMap(pairs);
    }

    public static void removePin(Context context, String key) {
        // Removes the record and its attempt and lockout companions in one apply, which writes
        // asynchronously.
        context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).edit().remove(key).remove(key + ":attempts").remove(key + ":until").apply();
    }

    /**
     * Runs 150000 iterations of PBKDF2 with HMAC-SHA1 to produce a 256-bit, 32-byte key. The
     * finally block wipes the spec's password copy and the local char array whether or not
     * derivation succeeds.
     */
    public static byte[] derivePbkdf2Key(String pin, byte[] salt) {
        try {
            char[] pinChars = pin.toCharArray();
            pinChars.getClass();
            PBEKeySpec keySpec = new PBEKeySpec(pinChars, salt, 150000, 256);
            try {
                byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec).getEncoded();
                encoded.getClass();
                return encoded;
            } finally {
                keySpec.clearPassword();
                Arrays.fill(pinChars, 0, pinChars.length, (char) 0);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static String noteKey(long noteId) {
        return NOTE_KEY_PREFIX + noteId;
    }

    public static boolean hasNote(Context context, long noteId) {
        // Non-positive ids never have a record, which matches the filter in getEncryptedNotes.
        if (noteId <= 0) {
            return false;
        }

        return context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).contains(noteKey(noteId));
    }

    /**
     * Accepts only exactly four digit characters and otherwise throws IllegalArgumentException.
     * Because each call uses a fresh 16-byte random salt, storing the same PIN twice produces
     * different records.
     */
    public static void storePin(Context context, String key, String pin) {
        if (pin.length() != 4) {
            Intrinsics.throwIllegalArgument("Failed requirement.");
            return;
        }
        for (int i = 0; i < pin.length(); i++) {
            if (!Character.isDigit(pin.charAt(i))) {
                Intrinsics.throwIllegalArgument("Failed requirement.");
                return;
            }
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] derivedKey = derivePbkdf2Key(pin, salt);
        // Stored as base64(salt):base64(derived key)
        context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).edit().putString(key, Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(derivedKey, Base64.NO_WRAP)).remove(key + ":attempts").remove(key + ":until").apply();
        // The derived key is zeroed after encoding; the stored preference keeps only its base64
        // form.
        Arrays.fill(derivedKey, 0, derivedKey.length, (byte) 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
