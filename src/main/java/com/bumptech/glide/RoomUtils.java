package com.bumptech.glide;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.TypedValue;

import kotlin.jvm.functions.Function1;
import app.lock.PinSecurity;
import app.lock.PinStore;
import app.room.support.NoteStore;
import androidx.room.RoomSQLiteQuery;
import app.room.support.DatabaseBuilder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.room.util.TableInfo;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Statics shared across the app: the database builder and runners, the schema reader, and a few
 * small helpers for text, lists, themes, language and notebook passwords.
 */
public abstract class RoomUtils {
    public static DatabaseBuilder databaseBuilder(Context context, Class klass, String name) {
        return new DatabaseBuilder(context, klass, name);
    }

    /**
     * Runs a DAO body on a connection inside one transaction and returns what it returns. Once the
     * outermost transaction has committed, observers of the tables it wrote are told.
     */
    public static Object runInTransaction(NoteStore store, Function1 body) {
        // The assertion runs before any connection is touched, so a main-thread caller fails
        // before a transaction is opened.
        store.assertNotMainThread();
        SQLiteDatabase database = store.getOpenHelper().getWritableDatabase().database;
        Object result;
        database.beginTransaction();
        try {
            result = body.invoke(new SQLiteConnection(database));
            // Without this mark, endTransaction rolls back; if body throws, the mark is skipped
            // and the changes are discarded.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // inTransaction is still true when this call was nested inside an outer transaction, so
        // refreshInvalidation waits until the outermost commit.
        if (!database.inTransaction()) {
            store.refreshInvalidation();
        }
        return result;
    }

    public static Cursor query(NoteStore store, RoomSQLiteQuery query) {
        // copyOf trims the argument array to argCount, so an array of length 10 with argCount 3
        // binds only its first three values.
        return SQLiteStatement.query(store.getOpenHelper().getWritableDatabase().database, query.sql, Arrays.copyOf(query.args, query.argCount));
    }

    // After the migration steps: no row may break a foreign key.
    public static void foreignKeyCheck(SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("PRAGMA foreign_key_check");
        try {
            if (statement.step()) {
                throw new IllegalStateException("Foreign key violation in table " + statement.getText(0) + " after migration");
            }
        } finally {
            statement.close();
        }
    }

    // Reads a table's columns, foreign keys and indices as they are stored in the database file.
    public static TableInfo readTableInfo(SQLiteConnection db, String table) {
        Map columns = new LinkedHashMap();
        SQLiteStatement statement = db.prepare("SELECT name, type, \"notnull\", dflt_value, pk FROM pragma_table_info(?)");
        try {
            statement.bindText(1, table);
            while (statement.step()) {
                String name = statement.getText(0);
                // Columns are read by position: 1 is type, 2 is notnull, 4 is the primary-key
                // position, and 3 is the default, which stays null when SQLite stores none.
                columns.put(name, new TableInfo.Column(name, statement.getText(1), statement.getLong(2) != 0, (int) statement.getLong(4),
                        statement.isNull(3) ? null : statement.getText(3), 2));
            }
        } finally {
            statement.close();
        }
        Set foreignKeys = new LinkedHashSet();
        statement = db.prepare("SELECT \"table\", \"from\", \"to\" FROM pragma_foreign_key_list(?)");
        try {
            statement.bindText(1, table);
            while (statement.step()) {
                // Each key is flattened to a string, so a key from noteId to notes.id becomes
                // "noteId -> notes.id"; matching therefore depends on this exact format.
                foreignKeys.add(statement.getText(1) + " -> " + statement.getText(0) + "." + statement.getText(2));
            }
        } finally {
            statement.close();
        }
        Set indices = new LinkedHashSet();
        // origin 'c' keeps only indices made by CREATE INDEX, leaving out those SQLite builds
        // automatically for UNIQUE and PRIMARY KEY constraints.
        statement = db.prepare("SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = 'c'");
        try {
            statement.bindText(1, table);
            while (statement.step()) {
                String name = statement.getText(0);
                List indexColumns = new ArrayList();
                List orders = new ArrayList();
                // key = 1 drops the auxiliary rowid columns that xinfo also lists, and seqno order
                // keeps the column order the index was declared with.
                SQLiteStatement info = db.prepare("SELECT name, \"desc\" FROM pragma_index_xinfo(?) WHERE key = 1 ORDER BY seqno");
                try {
                    info.bindText(1, name);
                    while (info.step()) {
                        indexColumns.add(info.getText(0));
                        orders.add(info.getLong(1) != 0 ? "DESC" : "ASC");
                    }
                } finally {
                    info.close();
                }
                indices.add(new TableInfo.Index(name, statement.getLong(1) != 0, indexColumns, orders));
            }
        } finally {
            statement.close();
        }
        return new TableInfo(table, columns, foreignKeys, indices);
    }

    // Waits for the task and returns its result.
    public static Object await(Task task) {
        try {
            return Tasks.await(task);
        } catch (InterruptedException e) {
            // InterruptedException is rethrown unchanged but unchecked, so await needs no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    public static String readText(Reader reader) throws IOException {
        StringWriter text = new StringWriter();
        char[] buffer = new char[8192];
        // read returns -1 only at end of input, so a read of 0 characters keeps looping; the whole
        // stream is held in memory.
        for (int count; (count = reader.read(buffer)) >= 0; ) {
            text.write(buffer, 0, count);
        }
        return text.toString();
    }

    /**
     * Checks a notebook password against its stored "base64(salt):base64(key)" hash, sealed or
     * not, using the same PBKDF2 derivation as the PINs.
     */
    public static boolean checkNotebookPassword(String storedHash, char[] password) {
        String[] parts = PinSecurity.INSTANCE.decrypt(storedHash, "folderHash").split(":");
        // A hash without exactly one colon, such as "abc" or "a:b:c", is rejected rather than
        // throwing.
        if (parts.length != 2) {
            return false;
        }
        byte[] derived = PinStore.derivePbkdf2Key(new String(password), Base64.decode(parts[0], Base64.NO_WRAP));
        try {
            // isEqual compares the whole arrays without stopping at the first difference, so
            // timing does not reveal how many leading bytes matched.
            return MessageDigest.isEqual(Base64.decode(parts[1], Base64.NO_WRAP), derived);
        } finally {
            // The derived key is cleared only after the comparison has read it, and the finally
            // clause ensures this happens even if decoding throws.
            Arrays.fill(derived, (byte) 0);
        }
    }

    // The context with the language chosen in the "uiLanguage" setting; "system" keeps the base.
    public static Context withChosenLanguage(Context base) {
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("uiLanguage", "system");
        // Only "es" and "en" change anything; "system" and any unknown value return the base
        // context unchanged.
        if (!"es".equals(language) && !"en".equals(language)) {
            return base;
        }
        // The configuration is copied so that setting the locale does not alter the base context's
        // resources.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return base.createConfigurationContext(configuration);
    }

    // The colour a theme attribute resolves to, or fallback when the theme does not set it.
    public static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return fallback;
        }
        // With resolveRefs true, a reference such as @color/x leaves resourceId set and is looked
        // up, while a literal such as #FF0000 arrives in data with resourceId 0.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * The cast to the erased type T is unchecked, so a checked exception escapes undeclared; the
     * RuntimeException return type lets callers write "throw sneakyThrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
