/*
 * Builds and reads password-encrypted backup archives. encryptBackup writes a plain header of
 * magic bytes, KDF id, salt and IV, then streams the zip that writeZipBackup produces through
 * AES-GCM with a key from deriveKey. decryptBackup reads the same header, derives the same key,
 * decrypts into a zip in the cache directory and checks that it holds the database entry.
 * writeZipBackup exports a database copy whose stored values are decrypted through PinSecurity,
 * then adds media files, selected preferences and per-note PIN hashes. restoreSettings reads the
 * preferences entry back from a restored zip, filters the values and pushes them into
 * AppPreferences. The magic header is both the file prefix and the GCM additional authenticated
 * data, so both directions must use it identically.
 */
package app.drive;

import app.collections.CollectionFunctions;
import kotlin.collections.ArraysKt;
import app.collections.SequenceSource;
import app.files.FilteringSequence;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import app.lock.PinSecurity;
import app.lock.PinStore;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;
import app.soltadex.room.Image;
import app.notes.dao.NotebookFolderDao;
import app.room.support.QueryResultMapper;
import app.sequence.MappedSequence;
import app.sequence.DistinctIterator;
import app.sequence.IteratorOf;
import app.sequence.Selector;
import kotlin.sequences.Sequence;
import app.sequence.TransformSequence;
import app.preferences.AppPreferences;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LiveData;

import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for reading/writing encrypted portable backups.
 */
public abstract class BackupUtils {
    // zip entries:
    // - SoltadexDatabase
    // - Notas/settings.properties
    // - Notas/note_pins.json
    // - images, audios and wallpapers
    public static final byte[] MAGIC_HEADER = "RNBACK01".getBytes(Charsets.US_ASCII);
    /**
     * One shared generator supplies a fresh salt and IV for every call to encryptBackup.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * Allow-list of preference keys: only these are written to settings.properties and only these
     * are read back in restoreSettings. The three numeric keys are also listed in restoreSettings'
     * integer check, so adding a numeric key needs both places.
     */
    public static final Set PREFERENCE_KEYS = com.bumptech.glide.StorageUtils.setOf(new String[]{
            "theme", "view", "dateFormat", "textSize",
            "maxItemsToDisplayInList.v1", "maxLinesToDisplayInNote.v1",
            "maxLinesToDisplayInTitle", "uiLanguage"
    });

    // The KDF id in the header selects the key derivation: 1 = PBKDF2WithHmacSHA256 (written on API 26+),
    // 2 = PBKDF2WithHmacSHA1.
    public static File decryptBackup(Application application, InputStream inputStream, char[] password) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        // The getClass calls act as null checks and throw NullPointerException before any bytes
        // are read.
        application.getClass();
        password.getClass();
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // The layout read here must match encryptBackup: 8 magic bytes, 1 KDF byte, a 16-byte salt
        // and a 12-byte IV, so the ciphertext starts at byte 37.
        byte[] header = new byte[MAGIC_HEADER.length];
        dataInputStream.readFully(header);
        // A mismatch throws IllegalArgumentException before any key derivation or file creation.
        if (!Arrays.equals(header, MAGIC_HEADER)) {
            Intrinsics.throwIllegalArgument("Invalid encrypted backup");
            return null;
        }
        // Read as unsigned, so the value is 0 to 255; deriveKey rejects anything but 1 or 2 with
        // an IOException.
        int kdfId = dataInputStream.readUnsignedByte();
        byte[] salt = new byte[16];
        dataInputStream.readFully(salt);
        byte[] iv = new byte[12];
        dataInputStream.readFully(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length must match encryptBackup. A wrong password or altered data fails
        // the tag check only as the stream ends, so part of the file may already be written; the
        // outer catch deletes it.
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(password, salt, kdfId), new GCMParameterSpec(128, iv));
        // The AAD must equal what encryptBackup passed, or tag verification fails even with the
        // right password.
        cipher.updateAAD(MAGIC_HEADER);
        File restoreDir = new File(application.getCacheDir(), "encrypted_restore");
        restoreDir.mkdirs();
        // A random UUID in the name keeps repeated restores from overwriting each other's files.
        File restoredZip = new File(restoreDir, "restored_" + UUID.randomUUID() + ".zip");
        try {
            CipherInputStream cipherInputStream = new CipherInputStream(dataInputStream, cipher);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(restoredZip);
                try {
                    app.util2.AppUtils.copyStream(cipherInputStream, fileOutputStream, 8192);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                fileOutputStream.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(cipherInputStream, th);
                throw th;
            }
            cipherInputStream.close();
            // Opening the file as a ZipFile also fails if the decrypted bytes are not a valid zip,
            // and an archive without the database entry is rejected.
            ZipFile zipFile = new ZipFile(restoredZip);
            try {
                if (zipFile.getEntry("SoltadexDatabase") == null) {
                    throw new IllegalArgumentException("Missing notes");
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(zipFile, th);
                throw th;
            }
            zipFile.close();
            return restoredZip;
        } catch (Exception e) {
            restoredZip.delete();
            throw e;
        }
    }

    /**
     * Runs PBKDF2 with 250,000 iterations and a 256-bit output, giving a 32-byte AES-256 key. The
     * same password, salt and id always yield the same key, which is how decryptBackup reproduces
     * the encryption key.
     */
    public static SecretKeySpec deriveKey(char[] password, byte[] salt, int kdfId) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        String algorithm;
        if (kdfId == 1) {
            algorithm = "PBKDF2WithHmacSHA256";
        } else if (kdfId == 2) {
            algorithm = "PBKDF2WithHmacSHA1";
        } else {
            throw new IOException("Unsupported backup KDF");
        }
        PBEKeySpec keySpec = new PBEKeySpec(password, salt, 250000, 256);
        try {
            byte[] encoded = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec).getEncoded();
            // Clears the spec's own copy of the password; the caller's char array is left as is.
            keySpec.clearPassword();
            SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, "AES");
            encoded.getClass();
            // Wipes the raw key bytes; SecretKeySpec keeps its own copy, so the returned key is
            // still usable.
            Arrays.fill(encoded, 0, encoded.length, (byte) 0);
            return secretKeySpec;
        } catch (Throwable th) {
            // The password copy is cleared on the failure path too before the exception is
            // rethrown.
            keySpec.clearPassword();
            throw th;
        }
    }

    public static void writeZipBackup(Application application, ZipOutputStream zipOutputStream, boolean includeImages) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, NoSuchPaddingException, JSONException {
        SoltadexDatabase database = SoltadexDatabase.Companion.getDatabase(application);
        database.checkpoint();

        PinSecurity pinSecurity = PinSecurity.INSTANCE;
        // The temporary file lives in the cache directory and is deleted, along with its -wal and
        // -shm side files, on both the success and the failure path.
        File exportFile = File.createTempFile("notas_portable_", ".db", application.getCacheDir());

        // Export a copy of the database with its stored values decrypted, so the backup is portable
        try {
            // On Android Q and later, VACUUM INTO writes a copy through SQLite itself; the empty
            // temp file is removed first so the command creates it fresh.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                exportFile.delete();
                String path = exportFile.getAbsolutePath();
                path.getClass();
                // Single quotes are doubled because the path is embedded in an SQL string literal,
                // e.g. a folder named it's becomes it''s.
                String escapedPath = StringsKt.replace(path, "'", "''", false);
                database.getOpenHelper().getWritableDatabase().execSQL("VACUUM INTO '" + escapedPath + "'");
            } else {
                // Older versions copy the raw database file instead; overwrite is true because
                // createTempFile already created the target.
                database.checkpoint();
                File databaseFile = application.getDatabasePath("SoltadexDatabase");
                databaseFile.getClass();
                exportFile.getClass();
                FilesKt.copyTo(databaseFile, exportFile, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
            }
            SQLiteDatabase exportDb = SQLiteDatabase.openDatabase(exportFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            try {
                // All decrypting updates run in one transaction, so a failure in any of the three
                // tables rolls back every change to the copy.
                exportDb.beginTransaction();
                try {
                    // The order must match the SELECT columns 1 to 8, because column 0 is the id.
                    String[] noteColumns = {"title", "body", "labels", "spans", "items", "images", "audios", "reminder"};

                    Cursor cursor = exportDb.rawQuery("SELECT id,title,body,labels,spans,items,images,audios,reminder FROM BaseNote", null);
                    try {
                        while (cursor.moveToNext()) {
                            Object[] plainValues = new Object[8];

                            // Indexing uses c + 1 to skip the id. NULL columns stay null, and each
                            // value is decrypted with its own column name as the second argument.
                            for (int c = 0; c < 8; c++) {
                                String decrypted = null;
                                if (!cursor.isNull(c + 1)) {
                                    String encrypted = cursor.getString(c + 1);
                                    encrypted.getClass();
                                    String storedColumnName = noteColumns[c];
                                    storedColumnName.getClass();

                                    decrypted = pinSecurity.decrypt(encrypted, storedColumnName);
                                }
                                plainValues[c] = decrypted;
                            }

                            List plainList = ArraysKt.toList(plainValues);
                            Object id = Long.valueOf(cursor.getLong(0));

                            // The id is appended as the ninth bind argument, matching the nine
                            // placeholders with id last for WHERE id=?.
                            Object[] bindArgs = CollectionFunctions.plus(plainList, id).toArray(new Object[0]);

                            String updateSql = "UPDATE BaseNote SET title=?,body=?,labels=?,spans=?,items=?,images=?,audios=?,reminder=? WHERE id=?";
                            exportDb.execSQL(updateSql, bindArgs);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    Cursor labelCursor = exportDb.rawQuery("SELECT value FROM Label", null);
                    try {
                        while (labelCursor.moveToNext()) {
                            String storedLabel = labelCursor.getString(0);
                            storedLabel.getClass();
                            Object plainLabel = pinSecurity.decrypt(storedLabel, "label");

                            // No id is selected, so rows are matched by their stored value; rows
                            // sharing the same stored value are all updated by the first match.
                            exportDb.execSQL("UPDATE Label SET value=? WHERE value=?", new Object[]{plainLabel, storedLabel});
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(labelCursor, th);
                        throw th;
                    }
                    labelCursor.close();
                    Cursor folderCursor = exportDb.rawQuery("SELECT id,name,passwordHash FROM NotebookFolder", null);
                    try {
                        while (folderCursor.moveToNext()) {
                            String storedName = folderCursor.getString(1);
                            storedName.getClass();
                            Object plainName = pinSecurity.decrypt(storedName, "folderName");

                            String hash = folderCursor.getString(2);
                            hash.getClass();
                            Object plainHash = pinSecurity.decrypt(hash, "folderHash");

                            Object[] args = {plainName, plainHash, folderCursor.getLong(0)};
                            exportDb.execSQL("UPDATE NotebookFolder SET name=?,passwordHash=? WHERE id=?", args);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(folderCursor, th);
                        throw th;
                    }
                    folderCursor.close();
                    // The transaction is marked successful only after all three tables are
                    // rewritten; otherwise endTransaction rolls it back.
                    exportDb.setTransactionSuccessful();
                } catch (Throwable th) {
                    exportDb.endTransaction();
                    throw th;
                }
                exportDb.endTransaction();
                Cursor checkpointCursor = exportDb.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
                try {
                    checkpointCursor.moveToFirst();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(checkpointCursor, th);
                    throw th;
                }
                checkpointCursor.close();
            } catch (Throwable th) {
                exportDb.close();
                throw th;
            }
            exportDb.close();
            // The entry name must match the one decryptBackup requires, or the restore is
            // rejected.
            zipOutputStream.putNextEntry(new ZipEntry("SoltadexDatabase"));
            FileInputStream fileInputStream = new FileInputStream(exportFile);
            try {
                app.util2.AppUtils.copyStream(fileInputStream, zipOutputStream, 8192);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            fileInputStream.close();
            zipOutputStream.closeEntry();
        } catch (Throwable th) {
            exportFile.delete();
            new File(exportFile.getAbsolutePath() + "-wal").delete();
            new File(exportFile.getAbsolutePath() + "-shm").delete();
            throw th;
        }
        exportFile.delete();
        new File(exportFile.getAbsolutePath() + "-wal").delete();
        new File(exportFile.getAbsolutePath() + "-shm").delete();

        File imagesDir = com.bumptech.glide.StorageUtils.mediaFolder(application, "Images");
        File audiosDir = com.bumptech.glide.StorageUtils.mediaFolder(application, "Audios");

        // Images are added only when includeImages is set; audios and wallpapers are always added,
        // and the flag is also recorded in settings.properties.
        if (includeImages) {
            // The query result runs through the sequence pipeline, and each Image it yields is
            // added to the zip from imagesDir under the "Images" prefix.
            List images = (List) com.bumptech.glide.RoomUtils.runInTransaction(database.getBaseNoteDao().db, new QueryResultMapper(16));
            images.getClass();
            SequenceSource sequenceSource = new SequenceSource(1, images);
            QueryResultMapper imageTransform = new QueryResultMapper(4);
            Sequence filteredSequence = new TransformSequence(sequenceSource, imageTransform, IteratorOf.ITERABLE);
            QueryResultMapper imageMapper = new QueryResultMapper(5);
            Iterator sequenceIterator = new DistinctIterator(filteredSequence.iterator(), imageMapper);
            while (sequenceIterator.hasNext()) {
                Image image = (Image) sequenceIterator.next();

                SecureMediaFiles.addToZip(application, zipOutputStream, imagesDir, "Images", image.name);
            }
        }

        // Same pipeline as for images, with its own mappers, adding each Audio from audiosDir
        // under the "Audios" prefix.
        List audios = (List) com.bumptech.glide.RoomUtils.runInTransaction(database.getBaseNoteDao().db, new QueryResultMapper(17));
        audios.getClass();
        SequenceSource audiosSource = new SequenceSource(1, audios);

        QueryResultMapper audioTransform = new QueryResultMapper(6);
        Sequence audiosFiltered = new TransformSequence(audiosSource, audioTransform, IteratorOf.ITERABLE);

        QueryResultMapper audioMapper = new QueryResultMapper(7);
        Iterator audioIterator = new DistinctIterator(audiosFiltered.iterator(), audioMapper);
        while (audioIterator.hasNext()) {
            Audio audio = (Audio) audioIterator.next();

            SecureMediaFiles.addToZip(application, zipOutputStream, audiosDir, "Audios", audio.name);
        }

        // Wallpapers come from a fixed folder under the app's files directory.
        File wallpapersDir = new File(application.getFilesDir(), "SecureMedia/Wallpapers");

        List backupWallpapers = (List) com.bumptech.glide.RoomUtils.runInTransaction(database.getBaseNoteDao().db, new QueryResultMapper(18));
        backupWallpapers.getClass();
        SequenceSource backupWallpapersSource = new SequenceSource(1, backupWallpapers);

        NotebookFolderDao noteDao = database.getNoteDao();
        List allNotes = (List) com.bumptech.glide.RoomUtils.runInTransaction(noteDao.db, new QueryResultMapper(27));

        // The note list is passed through unsealFolders before wallpaper values are mapped from
        // it.
        allNotes = NotebookFolderDao.unsealFolders(allNotes);

        SequenceSource allNotesSource = new SequenceSource(1, allNotes);
        QueryResultMapper noteWallpaperMapper = new QueryResultMapper(8);
        MappedSequence allNotesWallpapers = new MappedSequence(allNotesSource, noteWallpaperMapper);

        // Two sources are chained: the wallpaper list from the database and the values mapped from
        // every note, filtered and passed through a DistinctIterator before each is added.
        Sequence[] sources = {backupWallpapersSource, allNotesWallpapers};
        SequenceSource wallpaperSources = new SequenceSource(0, (Object[]) sources);

        Selector selector = new Selector(0);
        Selector isNull = new Selector(1);
        TransformSequence transformed = new TransformSequence(wallpaperSources, isNull, selector);

        QueryResultMapper wallpaperMapper = new QueryResultMapper(9);
        Sequence wallpapersList = new FilteringSequence(transformed, wallpaperMapper);
        Selector wallpapersFiltered = new Selector(1);
        DistinctIterator wallpapersIterator = new DistinctIterator(wallpapersList.iterator(), wallpapersFiltered);
        while (wallpapersIterator.hasNext()) {
            String wallpaper = (String) wallpapersIterator.next();
            SecureMediaFiles.addToZip(application, zipOutputStream, wallpapersDir, "Wallpapers", wallpaper);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        Properties properties = new Properties();

        Iterator keyIterator = PREFERENCE_KEYS.iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            // Values are stored with toString, so ints become decimal text that restoreSettings
            // parses back; absent keys are skipped.
            Object value = sharedPreferences.getAll().get(key);
            if (value != null) {
                properties.setProperty(key, value.toString());
            }
        }
        // imagesIncluded is not in PREFERENCE_KEYS, so restoreSettings never copies it into
        // preferences.
        properties.setProperty("imagesIncluded", String.valueOf(includeImages));
        zipOutputStream.putNextEntry(new ZipEntry("Notas/settings.properties"));
        properties.store(zipOutputStream, "Notas settings (no PIN or backup credentials)");
        zipOutputStream.closeEntry();

        // Note ids map to PIN hashes, written as a JSON object keyed by the id as text, e.g. note
        // 42 becomes the key "42".
        Map encryptedNotes = PinStore.getEncryptedNotes(application);

        JSONObject jsonObject = new JSONObject();
        Iterator entryIterator = ((Set) encryptedNotes.entrySet()).iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            long id = ((Number) entry.getKey()).longValue();
            String pinHash = (String) entry.getValue();
            jsonObject.put(String.valueOf(id), pinHash);
        }
        zipOutputStream.putNextEntry(new ZipEntry("Notas/note_pins.json"));

        String jsonString = jsonObject.toString();
        jsonString.getClass();
        byte[] bytes = jsonString.getBytes(Charsets.UTF_8);

        bytes.getClass();
        // The JSON goes into the entry as UTF-8 bytes.
        zipOutputStream.write(bytes);
        zipOutputStream.closeEntry();
    }

    /**
     * If the archive has no settings entry, this returns without touching preferences. An
     * IOException is rethrown unchecked through sneakyThrow, so callers see it without a throws
     * clause.
     */
    public static void restoreSettings(Application application, File zipFile) {
        try {
            application.getClass();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
            ZipFile archive = new ZipFile(zipFile);
            try {
                ZipEntry entry = archive.getEntry("Notas/settings.properties");
                if (entry == null) {
                    archive.close();
                    return;
                }
                Properties properties = new Properties();
                InputStream inputStream = archive.getInputStream(entry);
                try {
                    properties.load(inputStream);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(inputStream, null);
                SharedPreferences.Editor edit = prefs.edit();
                for (String key : (Set<String>) PREFERENCE_KEYS) {
                    String property = properties.getProperty(key);
                    if (property != null) {
                        // The numeric keys are parsed as int and kept only within 1 to 100, e.g.
                        // "8" is stored as 8, while "0", "250" or "abc" are skipped and the
                        // existing value stays.
                        if (com.bumptech.glide.StorageUtils.setOf(new String[]{"maxItemsToDisplayInList.v1", "maxLinesToDisplayInNote.v1", "maxLinesToDisplayInTitle"}).contains(key)) {
                            Number number = StringsKt.toIntOrNull(property);
                            if (number != null) {
                                int intValue = number.intValue();
                                boolean inRange = 1 <= intValue && intValue < 101;
                                Integer value = Integer.valueOf(intValue);
                                if (!inRange) {
                                    value = null;
                                }
                                if (value != null) {
                                    edit.putInt(key, value.intValue());
                                }
                            }
                        } else if (property.length() <= 40) {
                            edit.putString(key, property);
                        }
                    }
                }
                // commit writes synchronously before the preference reads below.
                edit.commit();
            } catch (Throwable th) {
                CloseableKt.closeFinally(archive, th);
                throw th;
            }
            archive.close();

            AppPreferences appPreferences = AppPreferences.Companion.getInstance(application);

            SharedPreferences sp = appPreferences.preferences;
            String theme = sp.getString("theme", "followSystem");
            if (theme == null) {
                Intrinsics.throwIllegalArgument("Required value was null.");
                return;
            }
            // The "glass" theme is stored as "dark"
            if (theme.equals("glass")) {
                sp.edit().putString("theme", "dark").remove("liquidGlassEnabled").apply();
            }

            LiveData option = appPreferences.viewOption;
            String viewValue = sp.getString("view", "list");
            if (viewValue == null) {
                Intrinsics.throwIllegalArgument("Required value was null.");
                return;
            }
            // postValue can be called from any thread and delivers the value on the main thread.
            option.postValue(viewValue);

            option = appPreferences.themeOption;
            String themeValue = sp.getString("theme", "followSystem");
            if (themeValue == null) {
                Intrinsics.throwIllegalArgument("Required value was null.");
                return;
            }
            option.postValue(themeValue);

            option = appPreferences.dateFormatOption;
            String dateFormatValue = sp.getString("dateFormat", "relative");
            if (dateFormatValue == null) {
                Intrinsics.throwIllegalArgument("Required value was null.");
                return;
            }
            option.postValue(dateFormatValue);

            option = appPreferences.textSizeOption;
            String textSizeValue = sp.getString("textSize", "medium");
            if (textSizeValue == null) {
                Intrinsics.throwIllegalArgument("Required value was null.");
                return;
            }
            option.postValue(textSizeValue);

            // The defaults 4, 8 and 1 apply when a key is absent.
            appPreferences.maxItemsInList = sp.getInt("maxItemsToDisplayInList.v1", 4);
            appPreferences.maxLinesInNote = sp.getInt("maxLinesToDisplayInNote.v1", 8);
            appPreferences.maxLinesInTitle = sp.getInt("maxLinesToDisplayInTitle", 1);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static void encryptBackup(
            Application application,
            OutputStream output,
            char[] password,
            boolean includeImages
    ) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, InvalidKeySpecException,
            NoSuchPaddingException, JSONException {
        application.getClass();
        password.getClass();
        // Passwords shorter than 12 characters throw IllegalArgumentException before anything is
        // written to output.
        if (password.length < 12) {
            Intrinsics.throwIllegalArgument("Backup password requires at least 12 characters");
            return;
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        // KDF id 1 (HMAC-SHA256) is chosen on API 26 and later, else id 2 (HMAC-SHA1). It is
        // stored in the header, so decryptBackup picks the same algorithm on any device.
        int kdfId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 1 : 2;
        DataOutputStream dataOutputStream = new DataOutputStream(output);
        dataOutputStream.write(MAGIC_HEADER);
        dataOutputStream.writeByte(kdfId);
        dataOutputStream.write(salt);
        dataOutputStream.write(iv);
        // The plain header is flushed to output before the cipher stream wraps the same stream.
        dataOutputStream.flush();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt, kdfId), new GCMParameterSpec(128, iv));
        cipher.updateAAD(MAGIC_HEADER);
        // Closing the zip stream closes the CipherOutputStream, which finishes GCM, appends the
        // 16-byte tag and closes output; the backup is complete only after that close.
        ZipOutputStream zipOutputStream = new ZipOutputStream(new CipherOutputStream(output, cipher));
        try {
            writeZipBackup(application, zipOutputStream, includeImages);
        } catch (Throwable th) {
            CloseableKt.closeFinally(zipOutputStream, th);
            throw th;
        }
        zipOutputStream.close();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because T is erased, the cast is unchecked and the original exception propagates
        // unwrapped; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) throwable;
    }
}
