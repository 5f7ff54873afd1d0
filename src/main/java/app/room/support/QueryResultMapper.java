/*
 * Maps one argument to one result, with caseIndex fixed at construction and each invoke running
 * the matching switch branch. Some branches read rows from a given SQLiteStatement, and some
 * format or extract values from strings, bytes, map entries, stack frames and note records. The
 * rest prepare a query on a given SQLiteConnection, read every row into a collection and close the
 * statement. The theme branch instead calls ThemeHelper for its effect and returns Unit.
 */
package app.room.support;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import android.view.MenuItem;

import app.collections.CollectionFunctions;
import kotlin.collections.builders.SetBuilder;
import app.crash.CrashReporter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.lock.PinSecurity;
import app.soltadex.room.Audio;
import app.soltadex.room.Image;
import app.soltadex.room.NoteReminder;
import app.soltadex.room.NotebookFolderData;
import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;
import app.notes.dao.NoteLink;
import kotlin.text.StringsKt;
import app.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

/**
 * A single Function1 whose work is chosen by caseIndex. Each case expects its own argument type, so
 * a mismatched argument fails with ClassCastException. Indexes outside 0 to 28, negatives
 * included, run the folder-by-id query.
 */
public final class QueryResultMapper implements Function1 {

    /**
     * Chosen once in the constructor and never changed, so one instance always runs the same
     * branch.
     */
    public final int caseIndex;

    public QueryResultMapper(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Casts the argument to the type its branch needs and, where the branch calls getClass,
     * null-checks it. The result comes back as Object, so step and isBlank answers arrive boxed as
     * Boolean.
     */
    @Override
    public final Object invoke(Object argument) {
        try {
            int index = this.caseIndex;
            // Shared return value for branches that act only by side effect, such as the theme and
            // menu item branches.
            Unit unit = Unit.INSTANCE;
            switch (index) {
                case 0: {
                    SQLiteStatement cursor = (SQLiteStatement) argument;
                    cursor.getClass();
                    // Advances the statement by one row and reports whether a row was reached.
                    // This branch does not close the statement; that is left to whoever owns it.
                    return cursor.step();
                }
                case 1: {
                    SQLiteStatement cursor = (SQLiteStatement) argument;
                    cursor.getClass();
                    SetBuilder values = new SetBuilder();
                    // Reads column 0 of each remaining row. The int cast keeps the low 32 bits of
                    // each long, and equal values collapse, so rows 3, 3, 7 give the set {3, 7}.
                    while (cursor.step()) {
                        values.add((int) cursor.getLong(0));
                    }
                    return kotlin.collections.SetsKt.build(values);
                }
                case 2: {
                    String theme = (String) argument;
                    // A null theme skips the switch and changes nothing. "light" sets 1 and
                    // "followSystem" sets -1. "dark", "amoled" and "glass" break out to set 2, and
                    // any other string returns without a call.
                    if (theme != null) {
                        switch (theme) {
                            case "light":
                                ThemeHelper.setNightMode(1);
                                return unit;
                            case "dark":
                                break;
                            case "amoled":
                                break;
                            case "glass":
                                break;
                            case "followSystem":
                                ThemeHelper.setNightMode(-1);
                                return unit;
                            default:
                                return unit;
                        }
                        ThemeHelper.setNightMode(2);
                    }
                    return unit;
                }
                case 3: {
                    MenuItem menuItem = (MenuItem) argument;
                    // Only null-checks the item: a null MenuItem throws NullPointerException, and
                    // any other returns Unit.
                    menuItem.getClass();
                    return unit;
                }
                case 4: {
                    String images = (String) argument;
                    images.getClass();
                    // Parsing of the stored images text is left to NoteFieldUtils. This branch
                    // adds only the null check, and the audios branch below does the same for its
                    // text.
                    return com.bumptech.glide.NoteFieldUtils.decodeImages(images);
                }
                case 5: {
                    // This branch and the two after it project a record to one name field,
                    // throwing on a null record before the read.
                    Image image = (Image) argument;
                    image.getClass();
                    return image.name;
                }
                case 6: {
                    String audios = (String) argument;
                    audios.getClass();
                    return com.bumptech.glide.NoteFieldUtils.decodeAudios(audios);
                }
                case 7: {
                    Audio audio = (Audio) argument;
                    audio.getClass();
                    return audio.name;
                }
                case 8: {
                    NotebookFolderData folderData = (NotebookFolderData) argument;
                    folderData.getClass();
                    return folderData.wallpaperName;
                }
                case 9: {
                    String text = (String) argument;
                    text.getClass();
                    // Returns true only when StringsKt.isBlank rejects the text.
                    return !StringsKt.isBlank(text);
                }
                case 10: {
                    Byte value = (Byte) argument;
                    value.getClass();
                    // Formatter prints a Byte as two lowercase hex digits, treating negatives as
                    // unsigned. So 10 gives "0a" and -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
                }
                case 11: {
                    NotebookFolderData data = (NotebookFolderData) argument;
                    data.getClass();
                    // Joins five fields with pipes in a fixed order. For example, id 3, name
                    // "Work", hash "h", createdAt 100 and wallpaper "w" give "3|Work|h|100|w", and
                    // any null field prints as "null".
                    return data.id + "|" + data.name + "|" + data.passwordHash + "|" + data.createdAt + "|" + data.wallpaperName;
                }
                case 12: {
                    Map.Entry entry = (Map.Entry) argument;
                    entry.getClass();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Joins key and value with a colon, so the entry ("size", 4) gives "size:4". A
                    // null key or value prints as "null".
                    return key + ":" + value;
                }
                case 13:
                    // Masking with 255 maps the signed byte onto 0 to 255 before formatting. So -1
                    // becomes 255 and prints "ff", and 10 prints "0a"; unboxing a null argument
                    // throws.
                    return String.format("%02x",
                            Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) argument).byteValue() & 255)}, 1));
                // Same body as index 13, so both indexes give the same two hex digits for a byte.
                case 14:
                    return String.format("%02x",
                            Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) argument).byteValue() & 255)}, 1));
                case 15: {
                    // Builds one indented stack trace line, passing the class, method and file
                    // names through CrashReporter.sanitize. The line number is appended as
                    // getLineNumber returns it, which is negative when the frame has no line
                    // information.
                    StackTraceElement element = (StackTraceElement) argument;
                    element.getClass();
                    String className = element.getClassName();
                    className.getClass();
                    String safeClassName = CrashReporter.sanitize(className);
                    String methodName = element.getMethodName();
                    methodName.getClass();
                    String safeMethodName = CrashReporter.sanitize(methodName);
                    String fileName = element.getFileName();
                    // getFileName returns null when the frame has no source file, so "Unknown" is
                    // sanitized in its place.
                    if (fileName == null) {
                        fileName = "Unknown";
                    }
                    return "  at " + safeClassName + "." + safeMethodName + "(" + CrashReporter.sanitize(fileName) + ":" + element.getLineNumber() + ")";
                }
                case 16: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Returns the raw images text of every note, one entry per row, and leaves
                    // decoding to the caller. This query branch and each like it closes the
                    // statement once on either path: before returning on success, or in the catch
                    // before rethrowing.
                    SQLiteStatement cursor = database.prepare("SELECT images FROM BaseNote");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(cursor.getText(0));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 17: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Same shape as the images query, over the audios column.
                    SQLiteStatement cursor = database.prepare("SELECT audios FROM BaseNote");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(cursor.getText(0));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 18: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // The SQL filter drops empty names and also drops NULL ones, since comparing
                    // NULL with != is never true in SQLite.
                    SQLiteStatement cursor = database.prepare("SELECT wallpaperName FROM BaseNote WHERE wallpaperName != ''");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(cursor.getText(0));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 19: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Closing happens in finally, and the collected ids are converted by
                    // CollectionFunctions.toLongArray before returning.
                    SQLiteStatement cursor = database.prepare("SELECT id FROM BaseNote WHERE folder = 'DELETED'");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            // Collects only ids in the DELETED folder. With no such rows the
                            // result is an empty long array.
                            result.add(Long.valueOf(cursor.getLong(0)));
                        }
                        return CollectionFunctions.toLongArray(result);
                    } finally {
                        cursor.close();
                    }
                }
                case 20: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Narrows the previous query to deleted notes that also have a reminder, and
                    // returns a List of Long rather than a long array.
                    SQLiteStatement cursor = database.prepare("SELECT id FROM BaseNote WHERE folder = 'DELETED' AND reminder IS NOT NULL");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(Long.valueOf(cursor.getLong(0)));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 21: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Newest NOTES rows come first. Each row becomes a NoteLink with its spans
                    // text decoded by NoteFieldUtils, so one decoding failure discards the whole
                    // list and closes the statement.
                    SQLiteStatement cursor = database.prepare("SELECT id,title,spans FROM BaseNote WHERE folder = 'NOTES' ORDER BY timestamp DESC");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(new NoteLink(cursor.getLong(0), cursor.getText(1), com.bumptech.glide.NoteFieldUtils.decodeSpans(cursor.getText(2))));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 22: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Limited to the DELETED folder, unlike the unfiltered images query at index
                    // 16.
                    SQLiteStatement cursor = database.prepare("SELECT images FROM BaseNote WHERE folder = 'DELETED'");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(cursor.getText(0));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 23: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Limited to the DELETED folder, unlike the unfiltered audios query at index
                    // 17.
                    SQLiteStatement cursor = database.prepare("SELECT audios FROM BaseNote WHERE folder = 'DELETED'");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(cursor.getText(0));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 24: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Each reminder value goes through PinSecurity.decrypt with "reminder" as its
                    // second argument and is then parsed as JSON. Its timestamp and frequency are
                    // then rebuilt into a Reminder paired with the row id.
                    SQLiteStatement cursor = database.prepare("SELECT id, reminder FROM BaseNote WHERE reminder IS NOT NULL");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            long id = cursor.getLong(0);
                            String encrypted = cursor.getText(1);
                            encrypted.getClass();
                            JSONObject json = new JSONObject(PinSecurity.INSTANCE.decrypt(encrypted, "reminder"));
                            long timestamp = json.getLong("timestamp");
                            String frequency = json.getString("frequency");
                            frequency.getClass();
                            // The frequency text must match a ReminderFrequency constant name
                            // exactly, or valueOf throws IllegalArgumentException. Malformed JSON
                            // or a missing key throws JSONException instead, and either failure
                            // discards the partial list and closes the statement.
                            result.add(new NoteReminder(id, new Reminder(timestamp, ReminderFrequency.valueOf(frequency))));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 25: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Returns label values in ascending order. Index 26 runs the identical query,
                    // so both give equal lists.
                    SQLiteStatement cursor = database.prepare("SELECT value FROM Label ORDER BY value");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(cursor.getText(0));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 26: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    SQLiteStatement cursor = database.prepare("SELECT value FROM Label ORDER BY value");
                    try {
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            result.add(cursor.getText(0));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 27: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    SQLiteStatement cursor = database.prepare("SELECT * FROM NotebookFolder ORDER BY id");
                    try {
                        // SELECT * leaves column order to the table, so each index is looked up by
                        // name once before the loop. A missing column makes getColumnIndexOrThrow
                        // throw inside the try, so the statement is still closed.
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int passwordHashColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "passwordHash");
                        int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int wallpaperNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "wallpaperName");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            long id = cursor.getLong(idColumn);
                            String name = cursor.getText(nameColumn);
                            String passwordHash = cursor.getText(passwordHashColumn);
                            long createdAt = cursor.getLong(createdAtColumn);
                            String wallpaperName = cursor.getText(wallpaperNameColumn);
                            result.add(new NotebookFolderData(id, name, passwordHash, createdAt, wallpaperName));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                case 28: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Same mapping as index 27, but ordered by name ignoring ASCII case. So
                    // "apple" sorts before "Banana", where plain ordering would put "Banana"
                    // first.
                    SQLiteStatement cursor = database.prepare("SELECT * FROM NotebookFolder ORDER BY name COLLATE NOCASE");
                    try {
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int passwordHashColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "passwordHash");
                        int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int wallpaperNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "wallpaperName");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            long id = cursor.getLong(idColumn);
                            String name = cursor.getText(nameColumn);
                            String passwordHash = cursor.getText(passwordHashColumn);
                            long createdAt = cursor.getLong(createdAtColumn);
                            String wallpaperName = cursor.getText(wallpaperNameColumn);
                            result.add(new NotebookFolderData(id, name, passwordHash, createdAt, wallpaperName));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
                default: {
                    SQLiteConnection database = (SQLiteConnection) argument;
                    database.getClass();
                    // Body matches index 27 line for line, so the unlisted indexes give the
                    // id-ordered folder list.
                    SQLiteStatement cursor = database.prepare("SELECT * FROM NotebookFolder ORDER BY id");
                    try {
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int passwordHashColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "passwordHash");
                        int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int wallpaperNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "wallpaperName");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                            long id = cursor.getLong(idColumn);
                            String name = cursor.getText(nameColumn);
                            String passwordHash = cursor.getText(passwordHashColumn);
                            long createdAt = cursor.getLong(createdAtColumn);
                            String wallpaperName = cursor.getText(wallpaperNameColumn);
                            result.add(new NotebookFolderData(id, name, passwordHash, createdAt, wallpaperName));
                        }
                        cursor.close();
                        return result;
                    } catch (Throwable e) {
                        cursor.close();
                        throw e;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Rethrows whatever a branch threw, including the checked JSONException on Android,
            // without wrapping it, since Function1.invoke declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged while the
     * compiler treats it as unchecked. The RuntimeException return type lets callers write throw
     * sneakyThrow(e), so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
        throw (T) exc;
    }
}
