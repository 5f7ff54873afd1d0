/*
 * Static helpers for a note's stored form: each encoder builds org.json text from Image, Audio,
 * Reminder or SpanRepresentation values and passes it to PinSecurity.INSTANCE.encrypt with a field
 * name, and the matching decoder passes stored text to decrypt with the same name before parsing,
 * so the names must match in pairs. decodeSpans and toEditable are lenient and drop bad entries,
 * while the other decoders throw. The rest serves other callers: a ColorStateList lookup sharing
 * ResourcesCompat's cache, Room migration helpers, app link parsing, and menu and text field
 * setup.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import result.ParseFailure;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.collections.CollectionFunctions;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import helpers.CommonHelpers;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import json.JsonArrayIterable;

import keys.KeyListenerAdapter;

import app.listeners.EditorActionListener;
import app.listeners.MenuItemClickListener;

import app.lock.PinSecurity;

import app.soltadex.room.Audio;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Image;
import app.soltadex.room.Reminder;
import app.soltadex.room.ReminderFrequency;
import app.soltadex.room.SpanRepresentation;

import ranges.IndexRange;
import ranges.IndexRangeIterator;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.res.ResourcesCompat.Api23Impl;
import androidx.core.content.res.ResourcesCompat.ColorStateListCacheEntry;
import androidx.core.content.res.ResourcesCompat.ColorStateListCacheKey;

import androidx.room.DatabaseConfiguration;

import app.spans.ImageBlockSpan;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statics for the stored form of a note's fields: the sealed JSON of its images, audios, checklist
 * items, labels, reminder and spans, and the spans put back on its text; also a few helpers for
 * resources, menus, text fields and database migrations.
 */
public abstract class NoteFieldUtils {
    public static boolean a = true;
    public static volatile boolean b = true;

    /**
     * Returns a ColorStateList for a resource id, consulting ResourcesCompat's shared cache first,
     * keyed by resources and theme. On a miss it resolves the resource: a non-colour value is
     * inflated from XML and cached; a plain colour or a failed inflation goes to the framework,
     * whose result is not cached here.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateListCacheKey key = new ColorStateListCacheKey(resources, theme);
        Object lock = ResourcesCompat.sColorStateCacheLock;
        ColorStateList list;
        ColorStateList cached;
        found: {
            synchronized (lock) {
                SparseArray entries = (SparseArray) ResourcesCompat.sColorStateCaches.get(key);
                list = null;
                if (entries != null && entries.size() > 0) {
                    ColorStateListCacheEntry entry = (ColorStateListCacheEntry) entries.get(id);
                    if (entry != null) {
                        // A hit needs an entry made under the same configuration and theme; a null
                        // theme matches only an entry with hash 0.
                        if (entry.mConfiguration.equals(resources.getConfiguration())
                                && (theme == null && entry.mThemeHash == 0
                                        || theme != null && entry.mThemeHash == theme.hashCode())) {
                            cached = entry.mValue;
                            // Leaves the labelled block with cached set, skipping the null
                            // assignment below.
                            break found;
                        }
                        // Stale entry for another configuration or theme
                        entries.remove(id);
                    }
                }
                cached = null;
            }
        }
        if (cached != null) {
            return cached;
        }
        ThreadLocal typedValueHolder = ResourcesCompat.sTempTypedValue;
        // One TypedValue per thread, created on first use and reused across calls.
        TypedValue value = (TypedValue) typedValueHolder.get();
        if (value == null) {
            value = new TypedValue();
            typedValueHolder.set(value);
        }
        // true resolves references, so an alias to another resource is followed to its final
        // value.
        resources.getValue(id, value, true);
        int type = value.type;
        // Plain color values are left to the framework
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser parser = resources.getXml(id);
            try {
                list = ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (list != null) {
            Object cacheLock = ResourcesCompat.sColorStateCacheLock;
            // The lock is taken again for the write; entries holds colour lists for several ids
            // under one resources and theme pair.
            synchronized (cacheLock) {
                WeakHashMap cache = ResourcesCompat.sColorStateCaches;
                SparseArray entries = (SparseArray) cache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    cache.put(key, entries);
                }
                // SparseArray.append replaces an existing value for the same id, so a list another
                // thread stored meanwhile is overwritten.
                entries.append(id, new ColorStateListCacheEntry(list, key.mResources.getConfiguration(), theme));
            }
        } else {
            list = Api23Impl.getColorStateList(resources, id, theme);
        }
        return list;
    }

    /**
     * Writes each Image as name and mimeType in list order and encrypts the array text under
     * "images"; an empty list gives "[]". decodeImages reverses it.
     */
    public static String encodeImages(List images) throws JSONException {
        // Capacity hint: the collection's size, or 10 for a non-collection.
        ArrayList objects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
        for (Image image : (List<Image>) images) {
            JSONObject object = new JSONObject();
            object.put("name", image.name);
            objects.add(object.put("mimeType", image.mimeType));
        }
        PinSecurity security = PinSecurity.INSTANCE;
        String json = new JSONArray(objects).toString();
        // Acts as a null check only before the text is encrypted.
        json.getClass();
        return security.encrypt(json, "images");
    }

    /**
     * Room's rule for whether a version change needs a migration. A downgrade with destructive
     * downgrade allowed needs none. Otherwise it is needed only when requireMigration is set and
     * fromVersion is not listed in migrationNotRequiredFrom: with {3} listed, 3→5 gives false and
     * 4→5 true.
     */
    public static final boolean isMigrationRequired(DatabaseConfiguration config, int fromVersion, int toVersion) {
        config.getClass();
        if (fromVersion > toVersion && config.allowDestructiveMigrationOnDowngrade) {
            return false;
        }
        Set skippedVersions = config.migrationNotRequiredFrom;
        return config.requireMigration && (skippedVersions == null || !skippedVersions.contains(fromVersion));
    }

    /**
     * Decrypts under "audios" and rebuilds each Audio from name, duration and timestamp, in array
     * order. A missing key, a non-object element or a failed decrypt throws, and the throwable
     * leaves unchanged through rethrowUnchecked even though the method declares nothing.
     */
    public static ArrayList decodeAudios(String encoded) {
        try {
            encoded.getClass();
            JSONArray array = new JSONArray(PinSecurity.INSTANCE.decrypt(encoded, "audios"));
            JsonArrayIterable items = new JsonArrayIterable(1, array);
            ArrayList audios = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                JSONObject object = (JSONObject) iterator.next();
                String name = object.getString("name");
                long duration = object.getLong("duration");
                long timestamp = object.getLong("timestamp");
                audios.add(new Audio(Objects.requireNonNull(name), duration, timestamp));
            }
            return audios;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Same shape as decodeAudios for Image, reading name and mimeType under "images"; both keys
     * must be present.
     */
    public static ArrayList decodeImages(String encoded) {
        try {
            encoded.getClass();
            JSONArray array = new JSONArray(PinSecurity.INSTANCE.decrypt(encoded, "images"));
            JsonArrayIterable items = new JsonArrayIterable(1, array);
            ArrayList images = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                JSONObject object = (JSONObject) iterator.next();
                String name = object.getString("name");
                String mimeType = object.getString("mimeType");
                images.add(new Image(Objects.requireNonNull(name), Objects.requireNonNull(mimeType)));
            }
            return images;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Rebuilds checklist items from body and checked under "items", declaring JSONException rather
     * than rethrowing unchecked; an empty array gives an empty list.
     */
    public static ArrayList decodeItems(String encoded) throws JSONException {
        encoded.getClass();
        String json = PinSecurity.INSTANCE.decrypt(encoded, "items");
        JSONArray array = new JSONArray(json);
        JsonArrayIterable items = new JsonArrayIterable(1, array);
        int size = CollectionsKt.collectionSizeOrDefault(items, 10);
        ArrayList checklist = new ArrayList<>(size);
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            JSONObject object = (JSONObject) iterator.next();
            String body = object.getString("body");
            // getBoolean takes a JSON boolean or the strings "true"/"false"; anything else throws
            // and ends the whole decode.
            boolean checked = object.getBoolean("checked");
            body.getClass();
            ChecklistItem item = new ChecklistItem();
            item.body = body;
            item.checked = checked;
            checklist.add(item);
        }
        return checklist;
    }

    /**
     * Decrypts under "labels" and returns the array's elements as org.json holds them, without
     * checking their types.
     */
    public static List decodeLabels(String encoded) throws JSONException {
        encoded.getClass();
        JSONArray array = new JSONArray(PinSecurity.INSTANCE.decrypt(encoded, "labels"));
        return CollectionFunctions.toList(new JsonArrayIterable(1, array));
    }

    /**
     * frequency must be an exact ReminderFrequency name as encodeReminder writes it; any other
     * string makes valueOf throw IllegalArgumentException.
     */
    public static Reminder decodeReminder(String encoded) throws JSONException {
        JSONObject object = new JSONObject(PinSecurity.INSTANCE.decrypt(encoded, "reminder"));
        long timestamp = object.getLong("timestamp");
        String frequencyName = object.getString("frequency");
        frequencyName.getClass();
        ReminderFrequency frequency = ReminderFrequency.valueOf(frequencyName);
        return new Reminder(timestamp, frequency);
    }

    /**
     * Lenient reader of a note's spans: a decrypt or parse failure of the whole value is logged by
     * exception class only and yields an empty list, and each bad entry is skipped by itself. At
     * most 8192 entries are read; later ones are ignored.
     */
    public static List decodeSpans(String encoded) {
        encoded.getClass();
        JSONArray array;
        try {
            String json = PinSecurity.INSTANCE.decrypt(encoded, "spans");
            array = new JSONArray(json);
        } catch (Exception e) {
            Log.e("NotasLinkRecovery", "Unable to read span metadata: ".concat(e.getClass().getSimpleName()));
            return EmptyList.INSTANCE;
        }
        int capacity = Math.min(array.length(), 8192);
        ArrayList spans = new ArrayList<>(capacity);
        int count = Math.min(array.length(), 8192);
        for (int index = 0; index < count; index++) {
            try {
                Object item = array.opt(index);
                JSONObject object;
                if (item instanceof JSONObject) {
                    object = (JSONObject) item;
                } else {
                    // Entries that are neither objects nor strings, such as numbers or null, are
                    // skipped without a log line.
                    if (!(item instanceof String)) {
                        continue;
                    }
                    // Older notes stored each span as a JSON string
                    if (((String) item).length() > 16384) {
                        // Caught by the per-entry handler below, so only this entry is skipped.
                        throw new JSONException("Oversized legacy span");
                    }
                    String legacy = (String) item;
                    object = new JSONObject(legacy);
                }
                int start = object.getInt("start");
                int end = object.getInt("end");
                // Out-of-range entries are dropped silently: {"start":5,"end":3} and a negative
                // start both vanish, while {"start":0,"end":4,"bold":true} becomes a bold span 0–4
                // with every other flag false and no url.
                if (start >= 0 && end > start && end <= 1000000) {
                    // optString gives "" for a missing key, so absence, blank text and a url over
                    // 4096 chars all end as null.
                    String rawUrl = object.optString("url");
                    rawUrl.getClass();
                    String url = !StringsKt.isBlank(rawUrl) && rawUrl.length() <= 4096 ? rawUrl : null;
                    String rawImageName = object.optString("imageName");
                    rawImageName.getClass();
                    String imageName = !StringsKt.isBlank(rawImageName) ? rawImageName : null;
                    boolean bold;
                    try {
                        // getBoolean throws on a missing or non-boolean value; each flag falls
                        // back to false on its own.
                        bold = object.getBoolean("bold");
                    } catch (JSONException e) {
                        bold = false;
                    }
                    boolean link;
                    try {
                        link = object.getBoolean("link");
                    } catch (JSONException e) {
                        link = false;
                    }
                    boolean italic;
                    try {
                        italic = object.getBoolean("italic");
                    } catch (JSONException e) {
                        italic = false;
                    }
                    boolean monospace;
                    try {
                        monospace = object.getBoolean("monospace");
                    } catch (JSONException e) {
                        monospace = false;
                    }
                    boolean strikethrough;
                    try {
                        strikethrough = object.getBoolean("strikethrough");
                    } catch (JSONException e) {
                        strikethrough = false;
                    }
                    // optBoolean does the same fallback in one call; spansToJson writes this key
                    // only when true.
                    boolean highlighted = object.optBoolean("highlighted", false);
                    spans.add(new SpanRepresentation(bold, link, italic, monospace, strikethrough, start, end, url,
                            highlighted, imageName));
                }
            } catch (Exception e) {
                // Only the index is logged, not the entry's content.
                Log.w("NotasLinkRecovery", "Skipping malformed display span #" + index);
            }
        }
        return spans;
    }

    public static Pair parseAppLink(String link) {
        Pair target = null;
        if (link != null && link.length() <= 100) {
            Object parsed;
            try {
                parsed = Uri.parse(link);
            } catch (Throwable e) {
                parsed = new ParseFailure(e);
            }
            // A parse failure is wrapped as ParseFailure and then treated the same as no Uri.
            Uri uri = (Uri) (parsed instanceof ParseFailure ? null : parsed);
            // The scheme comparison is exact, so upper-case ROSE is not accepted.
            if (uri != null && Intrinsics.areEqual(uri.getScheme(), "rose") && uri.getQuery() == null
                    && uri.getFragment() == null && uri.getPort() == -1 && uri.getUserInfo() == null) {
                String host = uri.getHost();
                if (host != null && (host.equals("note") || host.equals("folder"))) {
                    List<String> pathSegments = uri.getPathSegments();
                    if (pathSegments.size() == 1) {
                        Object segment = pathSegments.get(0);
                        segment.getClass();
                        // toLongOrNull gives null for non-numeric text or a value beyond Long's
                        // range, which ends with null too.
                        Number number = StringsKt.toLongOrNull((String) segment);
                        if (number != null) {
                            if (number.longValue() <= 0L) {
                                number = null;
                            }
                            if (number != null) {
                                target = new Pair(host, number);
                            }
                        }
                    }
                }
            }
        }
        return target;
    }

    /**
     * Writes timestamp and the frequency's enum name, the form decodeReminder reads back,
     * encrypted under "reminder".
     */
    public static String encodeReminder(Reminder reminder) throws JSONException {
        reminder.getClass();
        String json = new JSONObject().put("timestamp", reminder.timestamp)
                .put("frequency", reminder.frequency.name()).toString();
        PinSecurity security = PinSecurity.INSTANCE;
        json.getClass();
        return security.encrypt(json, "reminder");
    }

    /**
     * Adds an item with the given title and icon resource ids, routes clicks to onClick through
     * MenuItemClickListener, and shows it in the app bar when there is room, otherwise in the
     * overflow menu.
     */
    public static final MenuItem addMenuItem(Menu menu, int title, int icon, Function1 onClick) {
        MenuItem item = menu.add(title);
        item.setIcon(icon);
        item.setOnMenuItemClickListener(new MenuItemClickListener(onClick, 1));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return item;
    }

    /**
     * Rebuilds styled text from plain text and SpanRepresentation values: each set flag adds its
     * own span object over [start, end), with end clamped to the text by setSpanClamped. Spans
     * with start below 0, end not after start, or start at or past the text's end are skipped.
     */
    public static final Editable toEditable(String text, List spans) {
        text.getClass();
        Editable editable = Editable.Factory.getInstance().newEditable(text);
        for (SpanRepresentation span : (List<SpanRepresentation>) spans) {
            boolean bold = span.bold;
            boolean link = span.link;
            boolean italic = span.italic;
            boolean monospace = span.monospace;
            boolean strikethrough = span.strikethrough;
            int start = span.start;
            int end = span.end;
            if (start >= 0 && end > start && start < editable.length()) {
                try {
                    if (bold) {
                        setSpanClamped(editable, new StyleSpan(Typeface.BOLD), start, end);
                    }
                    if (italic) {
                        setSpanClamped(editable, new StyleSpan(Typeface.ITALIC), start, end);
                    }
                    if (link) {
                        String url = span.url;
                        String safeLink = null;
                        // A blank stored url counts as none.
                        if (url == null || StringsKt.isBlank(url)) {
                            url = null;
                        }
                        // Without a stored url the link is recovered from the spanned text itself
                        String candidate;
                        if (url == null) {
                            if (end <= text.length()) {
                                // end may still pass the text's end here, since only start was
                                // checked, so the substring stops at the text's length.
                                candidate = CommonHelpers.sanitizeLink(text.substring(start, end));
                            } else {
                                candidate = CommonHelpers.sanitizeLink(text.substring(start, text.length()));
                            }
                        } else {
                            candidate = null;
                        }
                        if (candidate != null) {
                            Uri uri = Uri.parse(candidate);
                            // Only a link recovered from the text is checked here: after
                            // sanitizeLink, its scheme must be https, http, mailto or tel; with
                            // any other scheme, or none, no URLSpan is added.
                            if (StorageUtils.setOf(new String[]{"https", "http", "mailto", "tel"}).contains(uri.getScheme())) {
                                safeLink = candidate;
                            }
                        }
                        if (url == null) {
                            url = safeLink;
                        }
                        if (url != null) {
                            setSpanClamped(editable, new URLSpan(url), start, end);
                        }
                    }
                    if (monospace) {
                        setSpanClamped(editable, new TypefaceSpan("monospace"), start, end);
                    }
                    if (strikethrough) {
                        setSpanClamped(editable, new StrikethroughSpan(), start, end);
                    }
                    if (span.highlighted) {
                        setSpanClamped(editable, new BackgroundColorSpan(2012333147), start, end);
                    }
                    String imageName = span.imageName;
                    if (imageName != null) {
                        setSpanClamped(editable, new ImageBlockSpan(imageName), start, end);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        editable.getClass();
        return editable;
    }

    /**
     * Sets the raw input type and makes both a key listener and an editor action listener call
     * onNext, each built around the same function.
     */
    public static final void setOnNext(EditText text, Function0 onNext) {
        text.setRawInputType(16385);
        text.setOnKeyListener(new KeyListenerAdapter(onNext));
        text.setOnEditorActionListener(new EditorActionListener(1, onNext));
    }

    /**
     * Writes each Audio as name, duration and timestamp, the keys decodeAudios requires, encrypted
     * under "audios".
     */
    public static String encodeAudios(List audios) throws JSONException {
        ArrayList objects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(audios, 10));
        for (Audio audio : (List<Audio>) audios) {
            JSONObject object = new JSONObject();
            object.put("name", audio.name);
            object.put("duration", audio.duration);
            objects.add(object.put("timestamp", audio.timestamp));
        }
        PinSecurity security = PinSecurity.INSTANCE;
        String json = new JSONArray(objects).toString();
        json.getClass();
        return security.encrypt(json, "audios");
    }

    /**
     * Clamps only the end: with length 10, a span 4–15 is set as 4–10. start is not checked, so
     * callers must keep it within the text, as toEditable does. Exclusive flags keep text typed at
     * either edge outside the span.
     */
    public static final void setSpanClamped(Editable editable, CharacterStyle style, int start, int end) {
        if (end <= editable.length()) {
            editable.setSpan(style, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        editable.setSpan(style, start, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Builds the plain JSON of spans: the five flags, start and end always, url and imageName only
     * when non-null and highlighted only when true, which decodeSpans reads back as null and false
     * when absent.
     */
    public static JSONArray spansToJson(List spans) throws JSONException {
        JSONArray array = new JSONArray();
        for (SpanRepresentation span : (List<SpanRepresentation>) spans) {
            JSONObject object = new JSONObject();
            object.put("bold", span.bold);
            object.put("link", span.link);
            object.put("italic", span.italic);
            object.put("monospace", span.monospace);
            object.put("strikethrough", span.strikethrough);
            object.put("start", span.start);
            object.put("end", span.end);
            String url = span.url;
            if (url != null) {
                object.put("url", url);
            }
            if (span.highlighted) {
                object.put("highlighted", true);
            }
            String imageName = span.imageName;
            if (imageName != null) {
                object.put("imageName", imageName);
            }
            array.put(object);
        }
        return array;
    }

    /**
     * Serialises the spans, parses the text back and checks that the count matches and every entry
     * is a JSON object before encrypting the original text under "spans"; otherwise it throws
     * IllegalStateException. An empty list passes and encrypts "[]".
     */
    public static String encodeSpans(List spans) throws JSONException {
        String json = spansToJson(spans).toString();
        json.getClass();
        JSONArray array = new JSONArray(json);
        if (array.length() == spans.size()) {
            IndexRange range = StorageUtils.until(0, array.length());
            if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                Iterator iterator = range.iterator();
                while (true) {
                    // The index range is walked by hand over its iterator's fields: each pass
                    // reads next, then either clears hasNext at last or advances next by step, so
                    // every index from 0 to length - 1 is checked once.
                    IndexRangeIterator rangeIterator = (IndexRangeIterator) iterator;
                    boolean hasNext = rangeIterator.hasNext;
                    if (!hasNext) {
                        break;
                    }
                    int index = rangeIterator.next;
                    if (index == rangeIterator.last) {
                        if (!hasNext) {
                            throw new NoSuchElementException();
                        }
                        rangeIterator.hasNext = false;
                    } else {
                        rangeIterator.next = rangeIterator.step + index;
                    }
                    if (array.optJSONObject(index) == null) {
                        Intrinsics.throwIllegalState("The note spans could not be serialized as JSON objects");
                        return null;
                    }
                }
            }
            return PinSecurity.INSTANCE.encrypt(json, "spans");
        }
        Intrinsics.throwIllegalState("The note spans could not be serialized as JSON objects");
        return null;
    }

    /**
     * Prepares one statement, steps it once and closes it whether stepping succeeds or not; on
     * failure the original throwable is rethrown and closeFinally adds any close failure to it as
     * suppressed.
     */
    public static final void execSQL(SQLiteConnection connection, String sql) {
        connection.getClass();
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.step();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                AutoCloseableKt.closeFinally(statement, e);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
    }

    /**
     * Finds a chain of migrations between the two versions in Room's index, whose buckets map a
     * start version to a TreeMap of end version to migration. Equal versions give an empty list;
     * if some version on the way has no bucket or no fitting step, the result is null.
     */
    public static final List findMigrationPath(RoomDatabase.MigrationContainer index, int from, int to) {
        index.getClass();
        if (from == to) {
            return EmptyList.INSTANCE;
        }
        int ascending;
        if (to > from) {
            ascending = 1;
        } else {
            ascending = 0;
        }
        ArrayList result = new ArrayList<>();
        while (ascending != 0 ? from < to : from > to) {
            LinkedHashMap buckets = (LinkedHashMap) index.buckets;
            Pair entries;
            if (ascending != 0) {
                TreeMap map = (TreeMap) buckets.get(from);
                if (map != null) {
                    // Upward, end versions are tried from the highest down, so the longest jump
                    // that does not pass to wins.
                    NavigableSet keys = map.descendingKeySet();
                    entries = new Pair(map, keys);
                } else {
                    entries = null;
                }
            } else {
                TreeMap map = (TreeMap) buckets.get(from);
                if (map != null) {
                    // Downward, end versions are tried from the lowest up, again giving the
                    // longest jump that does not pass to.
                    Set keys = map.keySet();
                    entries = new Pair(map, keys);
                } else {
                    entries = null;
                }
            }
            if (entries == null) {
                return null;
            }
            Map targets = (Map) entries.getFirst();
            Iterator iterator = ((Iterable) entries.getSecond()).iterator();
            int found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = 0;
                    break;
                }
                int target = ((Number) iterator.next()).intValue();
                // Accepts from < target <= to going up and to <= target < from going down. E.g.
                // with steps 1→2 and 1→5 registered and to = 8, the walk from 1 takes 1→5 first.
                if (ascending != 0 ? from + 1 > target || target > to : to > target || target >= from) {
                    continue;
                }
                Object value = targets.get(target);
                // A null migration stored for a matching target throws here.
                value.getClass();
                result.add(value);
                found = 1;
                from = target;
                break;
            }
            if (found == 0) {
                return null;
            }
        }
        return result;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at run time and the original throwable, checked
        // or not, leaves unchanged; callers write throw before the call only so Java sees that
        // path end.
        throw (T) thrown;
    }
}
