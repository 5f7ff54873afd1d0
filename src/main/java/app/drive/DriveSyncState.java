/*
 * Keeps the state of Drive backups in the "rose_google_drive" preferences file and computes the
 * hashes that show whether the last upload still matches local data. The upload lifecycle methods
 * each set or clear flags such as uploading, queued, last_failure and waiting_for_connection, then
 * call markChanged, which posts a new timestamp to lastChangeTime for observers. completeUpload
 * stores one SHA-256 hash per note plus a settings hash. isBackupUpToDate recomputes both with
 * hashNotes and computeStateHash and compares them with the stored values.
 */
package app.drive;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import app.collections.CollectionFunctions;
import app.collections.MapUtils;
import collections.Mapper;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.room.support.QueryResultMapper;

import com.welvera.soltadex.room.SoltadexDatabase;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import dao.NoteDao;
import app.soltadex.room.BaseNote;
import app.lock.PinStore;
import kotlin.text.Charsets;

/**
 * Has only static members and is never instantiated.
 */
public abstract class DriveSyncState {

    /**
     * Keys in the default preferences whose values feed computeStateHash; a change to any of them
     * alters the settings hash, so isBackupUpToDate returns false.
     */
    public static final Set syncPreferenceKeys = com.bumptech.glide.StorageUtils.setOf(new String[]{"theme", "view", "dateFormat", "textSize", "maxItemsToDisplayInList.v1", "maxLinesToDisplayInNote.v1", "maxLinesToDisplayInTitle", "uiLanguage", "notas_auto_include_images_v1"});

    /**
     * Holds a System.nanoTime value, and only the fact that it changed matters, because nanoTime
     * has no fixed origin. postValue allows setting it from any thread.
     */
    public static final MutableLiveData lastChangeTime = new MutableLiveData(0L);

    /**
     * True only when all of these hold: sync is enabled, no authorization is pending, last_upload
     * is set, the stored note hashes equal a new hashNotes of the list, and the settings hash
     * matches. An added or removed note, or one whose toString changed, makes it false. Both maps
     * are keyed by Long ids, and the equality check depends on that.
     */
    public static boolean isBackupUpToDate(Context context, List notes) {
        // The getClass calls throw NullPointerException for a null argument, and they act only as
        // null checks.
        context.getClass();
        notes.getClass();
        return isEnabled(context) && !needsAuthorization(context) && getLastUploadTime(context) > 0 && getUploadedNoteHashes(context).equals(hashNotes(notes)) && Intrinsics.areEqual(context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getString("uploaded_settings_hash", null), computeStateHash(context));
    }

    public static boolean isEnabled(Context context) {
        context.getClass();
        return context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    /**
     * SHA-256 is taken over the note's toString in UTF-8, so only the fields that toString
     * includes affect change detection. The digest bytes are joined with no separator through
     * QueryResultMapper(14), and a limit of -1 means there is no limit.
     */
    public static String hashNote(BaseNote baseNote) {
        try {
            String noteString = baseNote.toString();
            Charset charset = Charsets.UTF_8;
            noteString.getClass();
            byte[] bytes = noteString.getBytes(charset);
            bytes.getClass();

            java.security.MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(bytes);
            digest.getClass();

            return ArraysKt.joinToString(digest, "", "", "", -1, "...", new QueryResultMapper(14));
        } catch (Throwable thrown) {
            // sneakyThrow itself throws the original exception unchanged, so the throw statement
            // here is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public static void markChanged() {
        Long now = System.nanoTime();
        lastChangeTime.postValue(now);
    }

    public static long getLastUploadTime(Context context) {
        context.getClass();
        return context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getLong("last_upload", 0L);
    }

    /**
     * Clears the in-progress flags and the failure without touching the stored hashes or
     * last_upload.
     */
    public static void finishUpload(Application application) {
        application.getClass();
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("uploading", false).putBoolean("queued", false).remove("last_failure").remove("waiting_for_connection").apply();
        markChanged();
    }

    /**
     * Among these methods, only setEnabled(false) removes changes_during_upload.
     */
    public static void markChangesDuringUpload(Application application) {
        application.getClass();
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("changes_during_upload", true).apply();
        markChanged();
    }

    /**
     * Records the failure text and clears both uploading and queued.
     */
    public static void failUpload(Application application, String failure) {
        application.getClass();
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("uploading", false).putString("last_failure", failure).putBoolean("queued", false).remove("waiting_for_connection").apply();
        markChanged();
    }

    /**
     * needs_authorization stays true until completeUpload or setEnabled(false) runs, and while it
     * is set, isBackupUpToDate returns false.
     */
    public static void requireAuthorization(Application application) {
        application.getClass();
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("needs_authorization", true).putBoolean("uploading", false).putBoolean("queued", false).remove("waiting_for_connection").apply();
        markChanged();
    }

    public static void queueUpload(Application application) {
        application.getClass();
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("queued", true).apply();
        markChanged();
    }

    /**
     * Clears the previous failure and the waiting flag as the new attempt begins.
     */
    public static void startUpload(Application application) {
        application.getClass();
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("uploading", true).remove("waiting_for_connection").remove("last_failure").apply();
        markChanged();
    }

    /**
     * Note ids become decimal string keys in one JSON object, so id 42 is stored under "42".
     * commit is synchronous, so the state is on disk before markChanged runs.
     */
    public static void completeUpload(Application application, LinkedHashMap noteHashes, String settingsHash, long backupSize) throws JSONException {
        application.getClass();
        JSONObject json = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) noteHashes.entrySet()) {
            long id = ((Number) entry.getKey()).longValue();
            String hashStr = (String) entry.getValue();
            json.put(String.valueOf(id), hashStr);
        }
        // last_upload is wall-clock milliseconds, unlike the nanoTime value held in
        // lastChangeTime.
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putString("uploaded_note_hashes", json.toString()).putString("uploaded_settings_hash", settingsHash).putLong("last_upload", System.currentTimeMillis()).putLong("last_backup_bytes", backupSize).putBoolean("needs_authorization", false).putBoolean("uploading", false).putBoolean("queued", false).remove("last_failure").remove("waiting_for_connection").commit();
        markChanged();
    }

    /**
     * Keeps the upload queued and flags it as waiting for a connection, while clearing uploading.
     */
    public static void queueWaitingForConnection(Application application) {
        application.getClass();
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("uploading", false).putBoolean("queued", true).putBoolean("waiting_for_connection", true).remove("last_failure").apply();
        markChanged();
    }

    public static boolean needsAuthorization(Context context) {
        context.getClass();
        return context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("needs_authorization", false);
    }

    /**
     * Parses the stored JSON back into a map from Long id to hash. A missing value, malformed JSON
     * or a non-numeric key returns MapUtils.EMPTY.
     */
    public static Map getUploadedNoteHashes(Context context) {
        String jsonStr = context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getString("uploaded_note_hashes", null);
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                LinkedHashMap hashes = new LinkedHashMap();
                Iterator<String> it = json.keys();
                it.getClass();
                while (it.hasNext()) {
                    String next = it.next();
                    next.getClass();
                    long id = Long.parseLong(next);
                    String hashStr = json.getString(next);
                    hashes.put(id, hashStr);
                }
                return hashes;
            } catch (Exception ignored) {
            }
        }
        return MapUtils.EMPTY;
    }

    /**
     * Unlike failUpload, it leaves last_failure and waiting_for_connection as they are.
     */
    public static void cancelUpload(Application application) {
        application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("uploading", false).putBoolean("queued", false).apply();
        markChanged();
    }

    /**
     * Disabling removes every hash and status key, so a later re-enable starts as if nothing had
     * been uploaded; enabling changes only the flag.
     */
    public static void setEnabled(Context context, boolean enabled) {
        android.content.SharedPreferences.Editor edit = context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled);
        if (!enabled) {
            edit.remove("uploaded_note_hashes").remove("uploaded_settings_hash").remove("last_upload").remove("needs_authorization").remove("last_failure").remove("uploading").remove("queued").remove("changes_during_upload").remove("waiting_for_connection").remove("last_backup_bytes");
        }
        edit.apply();
        markChanged();
    }

    public static String computeStateHash(Context context) {
        try {
            context.getClass();
            Map all = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getAll();
            // Maps each sync key, in the set's iteration order, through Mapper(6, all) against a
            // snapshot of every default preference.
            String prefsString = CollectionFunctions.joinToString(CollectionsKt.toList(syncPreferenceKeys), "\\n", null, null, new Mapper(6, all), 30);
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            // The context's application context must be an Application, or the cast throws
            // ClassCastException.
            NoteDao dao = SoltadexDatabase.Companion.getDatabase((Application) applicationContext).getNoteDao();

            // Runs the query through runInTransaction on dao.notes, then passes the result through
            // NoteDao.unsealFolders.
            java.util.List labels = NoteDao.unsealFolders((java.util.List) com.bumptech.glide.RoomUtils.runInTransaction(dao.notes, new QueryResultMapper(27)));
            String labelsString = CollectionFunctions.joinToString(labels, "\\n", null, null, new QueryResultMapper(11), 30);

            Map pinsMap = PinStore.getEncryptedNotes(context);
            // The TreeMap orders entries by key, so the same PIN entries give the same string
            // whatever order the source map uses.
            TreeMap sortedPins = new TreeMap(pinsMap);
            Set entrySet = sortedPins.entrySet();
            entrySet.getClass();
            String pinsString = CollectionFunctions.joinToString(entrySet, "\\n", null, null, new QueryResultMapper(12), 30);

            // The labelled sections keep the folder and PIN text from merging with the preference
            // values in the hashed string.
            String combined = prefsString + "\\nfolders=" + labelsString + "\\npin_hashes=" + pinsString;

            byte[] combinedBytes = combined.getBytes(Charsets.UTF_8);
            combinedBytes.getClass();

            java.security.MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(combinedBytes);
            digest.getClass();

            // Formats the digest the same way as hashNote, but through QueryResultMapper(13).
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", new QueryResultMapper(13));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps each note id to its hashNote in list order; if two notes share an id, the later note's
     * hash replaces the earlier one.
     */
    public static LinkedHashMap hashNotes(List notes) {
        notes.getClass();
        // mapCapacity makes room for the list at load factor 0.75; for example, 30 notes gives 30
        // / 0.75 + 1 = 41, and anything below 16 is raised to 16.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(notes, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap destination = new LinkedHashMap(mapCapacity);
        Iterator it = notes.iterator();
        while (it.hasNext()) {
            BaseNote note = (BaseNote) it.next();
            // The id is a boxed Long, which matches the Long keys that getUploadedNoteHashes
            // parses, so map equality can hold.
            Long id = note.id;
            String hashStr = hashNote(note);
            destination.put(id, hashStr);
        }
        return destination;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is,
        // even a checked exception.
        throw (T) thrown;
    }
}
