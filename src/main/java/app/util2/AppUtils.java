package app.util2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import api.BaseClient;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import charset.Charsets;

import checks.Preconditions;

import client.ClientSettings;

import app.collections.ArrayOfRoots;
import app.collections.FolderMerger;

import com.rocla.notas.R;

import continuation.Continuation;

import core.Lazy;
import core.SynchronizedLazyImpl;
import core.UninitializedValue;
import core.Unit;

import coroutines.CoroutinesKt;
import coroutines.FailedResult;

import cursor.RowCursor;

import data.DataBuilder;

import elevation.ShadowConfig;

import functions.BinaryFunction;
import functions.Callback;
import functions.Consumer;

import impl.WorkContinuation;

import internal.Intrinsics;
import internal.TypeIntrinsics;

import intrinsics.CoroutineSingletons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import listener.ClientListener;

import model.WorkSpec;
import model.WorkSpecDao_Impl;

import options.ClientOptions;

import parcel.ParcelData;

import app.room.support.NoteStore;
import app.room.support.QueryResultMapper;
import room.SqlQuery;
import room.Transactor;

import scopes.ScopeCoroutine;

import service.ServiceClient;

import shape.CornerSize;
import shape.CutCornerTreatment;
import shape.EdgeTreatment;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceBuilder;
import shape.ShapeDrawable;
import shape.ShapeState;

import app.coroutines.BackgroundTask;

import text.Messages;

import view.ViewCompat;

import work.Configuration;
import work.Constraints;
import work.Data;
import work.WorkItem;

/**
 * Static helpers for views, WorkManager specs, cursors, coroutines and the backup password vault;
 * the two buildClient overloads are the only instance members.
 */
public abstract class AppUtils {
    public static Context appContext;
    public static Boolean flag;

    /**
     * Sets the drawable's elevation to the sum of the elevations of all View ancestors, so the
     * shadow matches the view's depth. Does nothing when there is no shadow config or it is
     * disabled.
     */
    public static void syncElevation(View view, ShapeDrawable shapeDrawable) {
        ShadowConfig config = shapeDrawable.state.shadowConfig;
        if (config == null || !config.enabled) return;
        float depth = 0.0f;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            depth += ViewCompat.getElevation((View) parent);
        }
        ShapeState shapeState = shapeDrawable.state;
        // Only invalidates on a real change, so repeated calls with an unchanged hierarchy cause
        // no redraw.
        if (shapeState.elevation != depth) {
            shapeState.elevation = depth;
            shapeDrawable.invalidate();
        }
    }

    /**
     * Runs block(receiver, scopeCoroutine). Anything it throws, including the arity check, becomes
     * a FailedResult instead of escaping. A suspension, or a NO_RESULT state from handleResult,
     * returns the suspended marker; a failed state is rethrown unchecked; otherwise the unwrapped
     * value is returned.
     */
    public static final Object runSuspending(ScopeCoroutine scopeCoroutine, ScopeCoroutine receiver, BinaryFunction block) {
        Object result;
        try {
            TypeIntrinsics.checkFunctionArity(2, block);
            result = block.invoke(receiver, scopeCoroutine);
        } catch (Throwable error) {
            result = new FailedResult(error, false);
        }
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != suspended) {
            Object state = scopeCoroutine.handleResult(result);
            if (state != CoroutinesKt.NO_RESULT) {
                if (state instanceof FailedResult) {
                    throw sneakyThrow(((FailedResult) state).cause);
                }
                return CoroutinesKt.unwrapResult(state);
            }
        }
        return suspended;
    }

    public static final WorkSpec fixWorkerClassName(List list, WorkSpec workSpec) {
        // getClass() is used only as a null check; it throws NullPointerException on null.
        list.getClass();
        workSpec.getClass();
        // Below API 26, work that requires battery-not-low or charging is rewritten to run as
        // ConstraintTrackingWorker. The real class name is kept in the input data under the
        // ARGUMENT_CLASS_NAME key.
        if (Build.VERSION.SDK_INT < 26) {
            Constraints constraints = workSpec.constraints;
            String workerClassName = workSpec.workerClassName;
            // Specs already running as ConstraintTrackingWorker are skipped so they are never
            // wrapped twice.
            if (!Intrinsics.areEqual(workerClassName, ConstraintTrackingWorker.class.getName()) && (constraints.requiresBatteryNotLow || constraints.requiresCharging)) {
                DataBuilder dataBuilder = new DataBuilder(1);
                dataBuilder.putAllFrom(workSpec.input.values);
                dataBuilder.values.put("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", workerClassName);
                Data data = new Data(dataBuilder.values);
                Data.copyInto(data);
                workSpec = WorkSpec.copy(workSpec, null, 0, ConstraintTrackingWorker.class.getName(), data, 0, 0L, 0, 0, 0L, 0, 8388587);
            }
        }
        return workSpec;
    }

    /**
     * Valid element indexes are 0 <= index < size. A negative index is reported first. A negative
     * size throws IllegalArgumentException instead. Example: index 3, size 3 gives "index (3) must
     * be less than size (3)".
     */
    public static void checkIndex(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = Messages.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
            } else {
                if (size >= 0) {
                    message = Messages.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
                } else {
                    throw new IllegalArgumentException("negative size: " + size);
                }
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Valid ranges are 0 <= start <= end <= size. Start is reported before end, and ordering last.
     * Example: start 2, end 1, size 5 gives "end index (1) must not be less than start index (2)".
     */
    public static void checkRangeBounds(int start, int end, int size) {
        String badPositionIndex;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                badPositionIndex = badPositionIndex(start, size, "start index");
            } else {
                if (end < 0 || end > size) {
                    badPositionIndex = badPositionIndex(end, size, "end index");
                } else {
                    badPositionIndex = Messages.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
                }
            }
            throw new IndexOutOfBoundsException(badPositionIndex);
        }
    }

    /**
     * Builds the message for a position index, which unlike an element index may equal size. A
     * negative size throws IllegalArgumentException rather than returning a message.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return Messages.lenientFormat("%s (%s) must not be negative", description, Integer.valueOf(index));
        } else if (size >= 0) {
            return Messages.lenientFormat("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
        } else {
            throw new IllegalArgumentException("negative size: " + size);
        }
    }

    /**
     * Shows one label per string with text size f in sp (unit 2). An empty list hides the group
     * (GONE) and returns before removeAllViews, so earlier children stay attached but hidden.
     * Items must be Strings or the cast throws.
     */
    public static void populateChips(ViewGroup viewGroup, List list, float f) {
        list.getClass();
        if (list.isEmpty()) {
            viewGroup.setVisibility(8);
            return;
        }
        viewGroup.setVisibility(0);
        viewGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String label = (String) it.next();
            // Each label gets its own ShapeDrawable, so drawable state is never shared between
            // labels.
            View labelView = inflater.inflate(R.layout.label, viewGroup, false);
            viewGroup.addView(labelView);
            if (labelView == null) {
                androidx.fragment.app.z_2.q("rootView");
                break;
            }
            TextView textView = (TextView) labelView;
            Context context = viewGroup.getContext();
            context.getClass();
            EdgeTreatment edgeTreatment = new EdgeTreatment(0);
            EdgeTreatment edgeTreatment2 = new EdgeTreatment(0);
            EdgeTreatment edgeTreatment3 = new EdgeTreatment(0);
            EdgeTreatment edgeTreatment4 = new EdgeTreatment(0);
            RoundedCornerTreatment roundedCornerTreatment = new RoundedCornerTreatment();
            CornerSize cornerSize = new CornerSize(0.5f);
            ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
            shapeAppearanceBuilder.topLeftCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.topRightCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.bottomRightCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.bottomLeftCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.topLeftCornerSize = cornerSize;
            shapeAppearanceBuilder.topRightCornerSize = cornerSize;
            shapeAppearanceBuilder.bottomRightCornerSize = cornerSize;
            shapeAppearanceBuilder.bottomLeftCornerSize = cornerSize;
            shapeAppearanceBuilder.topEdge = edgeTreatment;
            shapeAppearanceBuilder.rightEdge = edgeTreatment2;
            shapeAppearanceBuilder.bottomEdge = edgeTreatment3;
            shapeAppearanceBuilder.leftEdge = edgeTreatment4;
            ShapeDrawable shapeDrawable = new ShapeDrawable(shapeAppearanceBuilder);
            // Color 0 is fully transparent, so only the stroke is visible.
            shapeDrawable.setFillColor(ColorStateList.valueOf(0));
            // A stroke of density pixels is one dp wide on any screen.
            shapeDrawable.setStrokeWidth(context.getResources().getDisplayMetrics().density);
            shapeDrawable.setStrokeColor(com.bumptech.glide.d_2.A(context, R.color.chip_stroke));
            textView.setBackground(shapeDrawable);
            textView.setTextSize(2, f);
            textView.setText(label);
        }
    }


    /**
     * Two lowercase hex digits per byte, negative bytes included. Example: {0x0A, -1} gives
     * "0aff"; an empty array gives "".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * Counts the work items in the continuation that have content URI triggers. If there are any,
     * it adds the already-enqueued count from the database and throws IllegalArgumentException
     * when the total exceeds configuration.contentUriTriggerWorkersLimit. Example: limit 8,
     * enqueued 6, new 3 gives 9 > 8 and throws; a total equal to the limit is allowed.
     */
    public static final void enforceContentUriTriggerLimit(WorkDatabase workDatabase, Configuration configuration, WorkContinuation workContinuation) {
        int count;
        workDatabase.getClass();
        configuration.getClass();
        WorkContinuation[] workContinuationArr = {workContinuation};
        ArrayList arrayList = new ArrayList(new ArrayOfRoots(workContinuationArr, true));
        int pendingCount = 0;
        while (!arrayList.isEmpty()) {
            if (arrayList.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            int last = arrayList.size() - 1;
            List list = ((WorkContinuation) arrayList.remove(last)).work;
            list.getClass();
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                int triggered = 0;
                while (it.hasNext()) {
                    if (!((WorkItem) it.next()).workSpec.constraints.contentUriTriggers.isEmpty()) {
                        triggered++;
                        // The counter wraps negative after Integer.MAX_VALUE, so a negative value
                        // signals overflow.
                        if (triggered < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                count = triggered;
            } else {
                count = 0;
            }
            pendingCount += count;
        }
        // The database is queried only when the new work uses content URI triggers.
        if (pendingCount != 0) {
            WorkSpecDao_Impl workSpecDao = workDatabase.C();
            workSpecDao.getClass();
            TreeMap treeMap = SqlQuery.queries;
            SqlQuery acquire = com.bumptech.glide.e_2.c("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)", 0);
            NoteStore noteStore = workSpecDao.db;
            noteStore.assertOpen();
            Cursor query = com.bumptech.glide.c_2.x(noteStore, acquire);
            int enqueuedCount = 0;
            try {
                // An empty cursor leaves the enqueued count at 0.
                if (query.moveToFirst()) {
                    enqueuedCount = query.getInt(0);
                }
            } finally {
                query.close();
                acquire.release();
            }
            int limit = configuration.contentUriTriggerWorkersLimit;
            if (enqueuedCount + pendingCount > limit) {
                StringBuilder sb = new StringBuilder();
                sb.append("Too many workers with contentUriTriggers are enqueued:\n");
                sb.append("contentUriTrigger workers limit: ");
                sb.append(limit);
                sb.append(";\n");
                sb.append("already enqueued count: ");
                sb.append(enqueuedCount);
                sb.append(";\n");
                sb.append("current enqueue operation count: ");
                sb.append(pendingCount);
                sb.append(".\n");
                sb.append("To address this issue you can: \n");
                sb.append("1. enqueue less workers or batch some of workers with content uri triggers together;\n");
                sb.append("2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n");
                sb.append("Please beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.");
                throw new IllegalArgumentException(sb.toString());
            }
        }
    }

    /**
     * Matches the exact name first, then the backtick-quoted name, then on old APIs a prefixed
     * name. Returns -1 when nothing matches.
     */
    public static final int findColumnIndex(RowCursor rowCursor, String name) {
        rowCursor.getClass();
        int columnCount = rowCursor.getColumnCount();
        int index = 0;
        while (true) {
            if (index >= columnCount) {
                index = -1;
                break;
            } else if (name.equals(rowCursor.getColumnName(index))) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            return index;
        }
        String quoted = "`" + name + "`";
        int columnCount2 = rowCursor.getColumnCount();
        int quotedIndex = 0;
        while (true) {
            if (quotedIndex >= columnCount2) {
                quotedIndex = -1;
                break;
            } else if (quoted.equals(rowCursor.getColumnName(quotedIndex))) {
                break;
            } else {
                quotedIndex++;
            }
        }
        if (quotedIndex >= 0) {
            return quotedIndex;
        }
        // On API 25 and below, also match column names carrying a prefix before the name.
        if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
            int columnCount3 = rowCursor.getColumnCount();
            String suffix = ".".concat(name);
            String quotedSuffix = "." + name + "`";
            for (int i = 0; i < columnCount3; i++) {
                String columnName = rowCursor.getColumnName(i);
                // The name needs at least two more characters than itself, for a prefix and the
                // dot. Example: for "id", "t.id" and "`t.id`" match, but ".id" is too short.
                if (columnName.length() >= name.length() + 2 && (columnName.endsWith(suffix) || (columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An int[] is widened element by element into a new array. A long[] is returned as the same
     * instance, so writes reach the caller's array. Any other value, or null, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        } else {
            return null;
        }
    }

    /**
     * Copies until read returns a negative count (end of stream). Zero-byte reads keep looping.
     * Neither stream is closed. bufferSize must be positive: a zero-length buffer reads 0 bytes
     * each time and never reaches end of stream. Returns the number of bytes copied.
     */
    public static final long copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    /**
     * 1 selects cut corners; every other value, 0 included, selects rounded corners.
     */
    public static com.bumptech.glide.e_2 createStrategy(int type) {
        if (type == 0) {
            return new RoundedCornerTreatment();
        }
        if (type != 1) {
            return new RoundedCornerTreatment();
        }
        return new CutCornerTreatment();
    }

    /**
     * Returns null when the extra is absent. The creator is only checked when bytes exist.
     */
    public static ParcelData getParcelFromIntent(Intent intent, String key, Parcelable.Creator creator) {
        byte[] byteArrayExtra = intent.getByteArrayExtra(key);
        if (byteArrayExtra == null) {
            return null;
        }
        Preconditions.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.length);
        // unmarshall leaves the position at the end, so it is reset before reading.
        parcel.setDataPosition(0);
        ParcelData parcelData = (ParcelData) creator.createFromParcel(parcel);
        parcel.recycle();
        return parcelData;
    }

    /**
     * Compares both the upper-case and lower-case forms, because case mapping does not always
     * round-trip. Example: dotless 'ı' and 'i' both upper-case to 'I', so they match when
     * ignoreCase is true.
     */
    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        if (upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2)) {
            return true;
        }
        return false;
    }

    /**
     * Discards the query result: returns the suspended marker while suspended, otherwise Unit.
     */
    public static final Object executeAndAwait(Transactor transactor, String sql, Continuation continuation) {
        Object result = transactor.execute(sql, new QueryResultMapper(0), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final void launchCollect(androidx.lifecycle.a_2 lifecycleOwner, Consumer consumer, Consumer consumer2) {
        // BackgroundTask receives consumer2 before consumer, so the argument order here is
        // swapped.
        CoroutinesKt.launch(androidx.lifecycle.j_2.g(lifecycleOwner), null, new BackgroundTask(consumer2, consumer, null), 3);
    }

    /**
     * Searches only descendants, never the view itself. Children are searched in index order and
     * the first match wins. A non-ViewGroup gives null.
     */
    public static View findDescendantById(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View found = viewGroup.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Walks from the view up through its ancestor Views, reading the NavController tag. A tag can
     * hold the controller directly or in a WeakReference. A cleared reference counts as no
     * controller, and the search moves on to the parent.
     */
    public static NavController findNavController(View view) {
        NavController navController;
        View current = view;
        while (true) {
            if (current == null) {
                navController = null;
                break;
            }
            Object tag = current.getTag(R.id.nav_controller_view_tag);
            if (tag instanceof WeakReference) {
                navController = (NavController) ((WeakReference) tag).get();
            } else if (tag instanceof NavController) {
                navController = (NavController) tag;
            } else {
                navController = null;
            }
            if (navController != null) {
                break;
            }
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
        }
        if (navController != null) {
            return navController;
        }
        androidx.fragment.app.z_2.o(view, " does not have a NavController set", "View ");
        return null;
    }

    public static ServiceClient createHelper(Context context) {
        Preconditions.checkNotNull(context);
        ClientOptions options = new ClientOptions();
        return new ServiceClient(context, options);
    }

    /**
     * On a miss, the error lists every available column name to help find the mismatch.
     */
    public static final int getColumnIndexOrThrow(RowCursor rowCursor, String name) {
        rowCursor.getClass();
        int columnIndex = findColumnIndex(rowCursor, name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int columnCount = rowCursor.getColumnCount();
        ArrayList arrayList = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++) {
            arrayList.add(rowCursor.getColumnName(i));
        }
        androidx.fragment.app.z_2.j("Column '", name, "' does not exist. Available columns: [", FolderMerger.joinToString(arrayList, null, null, null, null, 63), 93);
        return 0;
    }

    /**
     * Sets over-scroll mode 0 (View.OVER_SCROLL_ALWAYS). Scroll containers always get it;
     * RecyclerView and AbsListView only when not inside one of those containers.
     */
    public static void disableOverScrollRecursively(View view, boolean insideScrollContainer) {
        view.getClass();
        boolean isScrollContainer = view instanceof NestedScrollView || view instanceof ScrollView || view instanceof HorizontalScrollView;
        // NestedScrollView, ScrollView and HorizontalScrollView all extend FrameLayout, so the
        // cast holds.
        if (isScrollContainer) {
            ((FrameLayout) view).setOverScrollMode(0);
        } else if (view instanceof RecyclerView && !insideScrollContainer) {
            ((RecyclerView) view).setOverScrollMode(0);
        } else if (view instanceof AbsListView && !insideScrollContainer) {
            ((AbsListView) view).setOverScrollMode(0);
        }
        if (view instanceof ViewGroup) {
            // Once a scroll container is met, every deeper descendant counts as inside it.
            boolean childInside = insideScrollContainer || isScrollContainer;
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                childAt.getClass();
                disableOverScrollRecursively(childAt, childInside);
            }
        }
    }

    /**
     * True when bit 15 (0x8000) of n is set.
     */
    public static boolean hasFlag(int n) {
        return (n & 32768) != 0;
    }

    /**
     * isSpaceChar also covers the no-break space, which isWhitespace rejects.
     */
    public static final boolean isSpaceLike(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Returns the AES-256 GCM key stored under the alias, or generates one. Purpose 3 is encrypt
     * plus decrypt. Changing the alias leaves any previously stored password impossible to
     * decrypt.
     */
    public static SecretKey getOrCreateSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey("example.notas.encrypted.backup.v1", (char[]) null);
        if (key instanceof SecretKey) {
            return (SecretKey) key;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(new KeyGenParameterSpec.Builder("example.notas.encrypted.backup.v1", 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).build());
        SecretKey generateKey = keyGenerator.generateKey();
        generateKey.getClass();
        return generateKey;
    }

    /**
     * The callback becomes the initializer. The value starts as UninitializedValue, which marks it
     * as not yet computed.
     */
    public static Lazy createJob(Callback callback) {
        SynchronizedLazyImpl synchronizedLazyImpl = new SynchronizedLazyImpl();
        synchronizedLazyImpl.initializer = callback;
        synchronizedLazyImpl.value = UninitializedValue.INSTANCE;
        return synchronizedLazyImpl;
    }

    /**
     * Appends one [Start]…[End] block to files/logs/Log.v1.txt on each call. mkdir's result is
     * ignored, so an existing directory is fine. Any failure is rethrown unchecked.
     */
    public static void writeCrashLog(Application application, Throwable throwable) {
        try {
            application.getClass();
            throwable.getClass();
            File logDir = new File(application.getFilesDir(), "logs");
            logDir.mkdir();
            File logFile = new File(logDir, "Log.v1.txt");
            FileOutputStream outputStream = new FileOutputStream(logFile, true);
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, Charsets.UTF_8));
            String time = DateFormat.getDateTimeInstance().format(Long.valueOf(System.currentTimeMillis()));
            writer.println("[Start]");
            throwable.printStackTrace(writer);
            writer.println("Version code : 132");
            writer.println("Version name : 1.4.28");
            writer.println("Model : " + Build.MODEL);
            writer.println("Device : " + Build.DEVICE);
            writer.println("Brand : " + Build.BRAND);
            writer.println("Manufacturer : " + Build.MANUFACTURER);
            writer.println("Android : " + Build.VERSION.SDK_INT);
            writer.println("Time : " + time);
            writer.println("[End]");
            writer.close();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void requireEditorParent(InputConnection inputConnection, EditorInfo editorInfo, TextView textView) {
        if (inputConnection != null && editorInfo.hintText == null) {
            // Walks up the view parents without acting on them.
            for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Returns null when the nonce or ciphertext is missing, and also on any decryption failure, so
     * callers cannot tell absent from unreadable. Mode 2 is decrypt with a 128-bit GCM tag. Base64
     * flag 2 (NO_WRAP) matches encryptBackupPassword. The caller owns the returned array.
     */
    public static char[] decryptBackupPassword(Application application) {
        application.getClass();
        SharedPreferences sharedPreferences = application.getSharedPreferences("notas_backup_vault", 0);
        String nonce = sharedPreferences.getString("nonce", (String) null);
        if (nonce == null) {
            return null;
        }
        String encrypted = sharedPreferences.getString("encrypted_password", (String) null);
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(2, getOrCreateSecretKey(), new GCMParameterSpec(128, Base64.decode(nonce, 2)));
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, 2));
            try {
                char[] charArray = new String(Objects.requireNonNull(plain), Charsets.UTF_8).toCharArray();
                charArray.getClass();
                // The plaintext bytes are zeroed on both the success path and the failure path.
                Arrays.fill(plain, 0, plain.length, (byte) 0);
                return charArray;
            } catch (Throwable error) {
                plain.getClass();
                Arrays.fill(plain, 0, plain.length, (byte) 0);
                throw error;
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Requires at least 12 characters. Mode 1 is encrypt with no IV supplied, so the cipher picks
     * a fresh IV; it is read back with getIV() and stored as the nonce. Nonce and ciphertext are
     * written in one edit so they stay paired.
     */
    public static void encryptBackupPassword(Context context, char[] password) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        password.getClass();
        if (password.length >= 12) {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(1, getOrCreateSecretKey());
            String text = new String(password);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = text.getBytes(charset);
            bytes.getClass();
            try {
                byte[] encrypted = cipher.doFinal(bytes);
                // The UTF-8 bytes are zeroed on both success and failure.
                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                context.getSharedPreferences("notas_backup_vault", 0).edit().putString("nonce", Base64.encodeToString(cipher.getIV(), 2)).putString("encrypted_password", Base64.encodeToString(encrypted, 2)).apply();
                return;
            } catch (Throwable error) {
                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                throw error;
            }
        } else {
            androidx.fragment.app.z_2.g("Failed requirement.");
        }
    }

    /**
     * Forwards to the ClientListener overload; callbacks that are not ClientListeners throw
     * ClassCastException.
     */
    public BaseClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return buildClient(context, looper, clientSettings, options, (ClientListener) connectionCallbacks, (ClientListener) connectionFailedListener);
    }

    public BaseClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ClientListener connectionListener, ClientListener failureListener) {
        // Always throws unless a subclass overrides it.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
