/*
 * Groups static helpers for view trees, SQLite column lookup, streams, arrays, Drive
 * authorization, coroutines, crash logs and a backup password vault. The only state the methods
 * share is the keystore key and the notas_backup_vault preferences used by the vault.
 * encryptBackupPassword stores a Base64 nonce and ciphertext in those preferences, and
 * decryptBackupPassword reads both back. Both get the same AES key through getOrCreateSecretKey,
 * so the key must stay in the keystore between the two calls. Column lookups try an exact name
 * first and then looser forms, and getColumnIndexOrThrow builds on findColumnIndex.
 */
package app.util2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import app.collections.CollectionFunctions;

import com.rocla.notas.R;

import coroutines.CoroutineUtils;

import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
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
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import options.ClientOptions;

import com.google.android.gms.auth.api.identity.AuthorizationClient;

import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

import app.coroutines.BackgroundTask;

/**
 * Static helpers for views, Drive authorization, cursors, coroutines and the backup password vault;
 * crash logs and stream copying are the other helpers.
 */
public abstract class AppUtils {
    public static Context appContext;
    public static Boolean flag;

    /**
     * Shows one label per string with text size textSize in sp (unit 2). An empty list hides the group
     * (GONE) and returns before removeAllViews, so earlier children stay attached but hidden.
     * Items must be Strings or the cast throws.
     */
    public static void populateChips(ViewGroup viewGroup, List labels, float textSize) {
        // A null labels list fails here with a NullPointerException before any view is touched.
        labels.getClass();
        if (labels.isEmpty()) {
            viewGroup.setVisibility(View.GONE);
            return;
        }
        viewGroup.setVisibility(View.VISIBLE);
        // Clearing before inflating means a repeated call replaces the labels instead of appending
        // to the ones already shown.
        viewGroup.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Iterator it = labels.iterator();
        while (it.hasNext()) {
            String label = (String) it.next();
            // Each label gets its own MaterialShapeDrawable, so drawable state is never shared between
            // labels.
            View labelView = inflater.inflate(R.layout.label, viewGroup, false);
            // The view is inflated with attachToRoot false and then added explicitly, so the
            // inflated label itself, not the parent, is what gets cast to TextView below.
            viewGroup.addView(labelView);
            if (labelView == null) {
                Intrinsics.throwJavaNpe("rootView");
                break;
            }
            TextView textView = (TextView) labelView;
            Context context = viewGroup.getContext();
            context.getClass();
            EdgeTreatment topEdge = new EdgeTreatment(0);
            EdgeTreatment rightEdge = new EdgeTreatment(0);
            EdgeTreatment bottomEdge = new EdgeTreatment(0);
            EdgeTreatment leftEdge = new EdgeTreatment(0);
            RoundedCornerTreatment roundedCornerTreatment = new RoundedCornerTreatment();
            // A relative size of 0.5 makes each corner radius half the label's height, so a 32px
            // tall label gets 16px radii and fully rounded ends.
            RelativeCornerSize cornerSize = new RelativeCornerSize(0.5f);
            ShapeAppearanceModel.Builder shapeAppearanceBuilder = new ShapeAppearanceModel.Builder(0);
            shapeAppearanceBuilder.topLeftCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.topRightCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.bottomRightCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.bottomLeftCorner = roundedCornerTreatment;
            shapeAppearanceBuilder.topLeftCornerSize = cornerSize;
            shapeAppearanceBuilder.topRightCornerSize = cornerSize;
            shapeAppearanceBuilder.bottomRightCornerSize = cornerSize;
            shapeAppearanceBuilder.bottomLeftCornerSize = cornerSize;
            shapeAppearanceBuilder.topEdge = topEdge;
            shapeAppearanceBuilder.rightEdge = rightEdge;
            shapeAppearanceBuilder.bottomEdge = bottomEdge;
            shapeAppearanceBuilder.leftEdge = leftEdge;
            MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceBuilder);
            // The fill is transparent, so only the outline stroke is drawn behind the text.
            shapeDrawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT));
            // A stroke width equal to the display density is one dp: a density of 2.75 gives a
            // 2.75px outline.
            shapeDrawable.setStrokeWidth(context.getResources().getDisplayMetrics().density);
            shapeDrawable.setStrokeColor(com.bumptech.glide.NoteFieldUtils.getColorStateList(context, R.color.chip_stroke));
            textView.setBackground(shapeDrawable);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setText(label);
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, and Formatter treats negative bytes as unsigned,
     * so {0x0a, -1} gives "0aff" and the result is always twice the input length.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * Tries three passes in order and returns the first match: the exact name, the name wrapped in
     * backquotes, then, on older API levels only, a name that ends with a prefixed form; -1 means
     * none matched.
     */
    public static final int findColumnIndex(SQLiteStatement rowCursor, String name) {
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
        // Matches a column reported as `title` when asked for title.
        String quoted = "`" + name + "`";
        int quotedColumnCount = rowCursor.getColumnCount();
        int quotedIndex = 0;
        while (true) {
            if (quotedIndex >= quotedColumnCount) {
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
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.length() != 0) {
            int suffixColumnCount = rowCursor.getColumnCount();
            // The suffix forms match prefixed names such as n.id or `n.id` when looking up id.
            String suffix = ".".concat(name);
            String quotedSuffix = "." + name + "`";
            for (int i = 0; i < suffixColumnCount; i++) {
                String columnName = rowCursor.getColumnName(i);
                // Requiring at least name length plus 2 leaves room for one prefix character and
                // the dot: for id, n.id (length 4) matches but .id (length 3) does not; the quoted
                // form must also start with a backquote.
                if (columnName.length() >= name.length() + 2 && (columnName.endsWith(suffix) || (columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An int[] is widened into a new long[] of the same length, a long[] is returned as the same
     * array object, and any other value, including null, gives null.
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
     * Copies until read returns a negative count and returns the total bytes written; neither
     * stream is flushed or closed, so the caller owns both.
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

    public static final void launchCollect(androidx.lifecycle.LifecycleOwner lifecycleOwner, Function1 consumer, Function1 source) {
        // BackgroundTask receives source before consumer, so the argument order here is
        // swapped.
        CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), null, new BackgroundTask(source, consumer, null), 3);
    }

    /**
     * Searches only the children of view, not view itself, in child order, so the first subtree
     * holding the id wins; a view that is not a ViewGroup yields null.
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
     * Builds a new AuthorizationClient with fresh default ClientOptions on every call; nothing is
     * cached.
     */
    public static AuthorizationClient getAuthorizationClient(Context context) {
        Intrinsics.checkNotNull(context);
        ClientOptions options = new ClientOptions();
        return new AuthorizationClient(context, options);
    }

    /**
     * Falls back to an error that lists every column name the statement reports, so the message
     * shows what was available when the lookup failed.
     */
    public static final int getColumnIndexOrThrow(SQLiteStatement rowCursor, String name) {
        rowCursor.getClass();
        int columnIndex = findColumnIndex(rowCursor, name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int columnCount = rowCursor.getColumnCount();
        ArrayList columnNames = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++) {
            columnNames.add(rowCursor.getColumnName(i));
        }
        androidx.fragment.app.ThrowHelpers.throwIllegalArgument("Column '", name, "' does not exist. Available columns: [", CollectionFunctions.joinToString(columnNames, null, null, null, null, 63), 93);
        return 0;
    }

    /**
     * Sets over-scroll mode 2 (View.OVER_SCROLL_NEVER). Scroll containers always get it;
     * RecyclerView and AbsListView only when not inside one of those containers.
     */
    public static void disableOverScrollRecursively(View view, boolean insideScrollContainer) {
        view.getClass();
        boolean isScrollContainer = view instanceof NestedScrollView || view instanceof ScrollView || view instanceof HorizontalScrollView;
        if (isScrollContainer) {
            ((FrameLayout) view).setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else if (view instanceof RecyclerView && !insideScrollContainer) {
            ((RecyclerView) view).setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else if (view instanceof AbsListView && !insideScrollContainer) {
            ((AbsListView) view).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor is a scroll container, the flag stays true for the whole subtree.
            // In ScrollView > LinearLayout > RecyclerView, the RecyclerView keeps its own
            // over-scroll mode.
            boolean childInside = insideScrollContainer || isScrollContainer;
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                child.getClass();
                disableOverScrollRecursively(child, childInside);
            }
        }
    }

    /**
     * True when bit 15 (0x8000) of authenticators is set.
     */
    public static boolean isDeviceCredentialAllowed(int authenticators) {
        return (authenticators & Authenticators.DEVICE_CREDENTIAL) != 0;
    }

    /**
     * Reuses the AES key stored under the vault alias in AndroidKeyStore, or generates one on
     * first use. Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT, and the key is limited to 256-bit
     * GCM with no padding, which matches the AES/GCM/NoPadding cipher used by the vault methods.
     */
    public static SecretKey getOrCreateSecretKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded before getKey can be called, and it takes no
        // stream or password.
        keyStore.load(null);
        // A missing alias gives null, and an entry that is not a SecretKey also falls through to
        // generating a new key under the same alias.
        Key key = keyStore.getKey("example.notas.encrypted.backup.v1", (char[]) null);
        if (key instanceof SecretKey) {
            return (SecretKey) key;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(new KeyGenParameterSpec.Builder("example.notas.encrypted.backup.v1", 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).build());
        SecretKey secretKey = keyGenerator.generateKey();
        secretKey.getClass();
        return secretKey;
    }

    /**
     * Appends one block from [Start] to [End] per call, holding the stack trace, build details
     * from the code and Build fields, and a locale-formatted time. Any failure, including I/O
     * errors, is rethrown unchecked through sneakyThrow.
     */
    public static void writeCrashLog(Application application, Throwable throwable) {
        try {
            application.getClass();
            throwable.getClass();
            File logDir = new File(application.getFilesDir(), "logs");
            // The mkdir result is ignored, because the directory usually already exists after the
            // first crash.
            logDir.mkdir();
            File logFile = new File(logDir, "Log.v1.txt");
            // Opening in append mode keeps earlier crash blocks in the same file.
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

    /**
     * Returns null when either preference is missing or decryption throws an Exception, for
     * example on a GCM tag mismatch. If the key was lost, getOrCreateSecretKey makes a new one,
     * the tag check then fails, and the result is null rather than an error.
     */
    public static char[] decryptBackupPassword(Application application) {
        application.getClass();
        SharedPreferences sharedPreferences = application.getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE);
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
            // The stored nonce is the IV the encrypting cipher chose. A 128-bit tag length is
            // passed, so decryption succeeds only if the ciphertext carries a tag of that length.
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), new GCMParameterSpec(128, Base64.decode(nonce, Base64.NO_WRAP)));
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            try {
                char[] chars = new String(Objects.requireNonNull(plain), Charsets.UTF_8).toCharArray();
                chars.getClass();
                // The decrypted bytes are zeroed once copied into chars; the returned array
                // belongs to the caller, who should clear it after use.
                Arrays.fill(plain, 0, plain.length, (byte) 0);
                return chars;
            } catch (Throwable error) {
                plain.getClass();
                Arrays.fill(plain, 0, plain.length, (byte) 0);
                // The buffer is also zeroed when conversion fails, before the error moves on to
                // the outer handler.
                throw error;
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Rejects passwords shorter than 12 characters with an IllegalArgumentException. Otherwise it
     * encrypts the UTF-8 bytes and saves the IV and ciphertext as Base64 in notas_backup_vault,
     * overwriting any earlier pair.
     */
    public static void encryptBackupPassword(Context context, char[] password) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        password.getClass();
        if (password.length >= 12) {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied, so the cipher generates one; getIV later retrieves it for storage
            // as the nonce.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey());
            String text = new String(password);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = text.getBytes(charset);
            bytes.getClass();
            try {
                byte[] encrypted = cipher.doFinal(bytes);
                // The plaintext bytes are zeroed right after encryption, and again on failure
                // below, so the copy is cleared on both paths.
                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                // Both values go into one editor so they are replaced together; apply writes to
                // disk asynchronously.
                context.getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().putString("nonce", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).putString("encrypted_password", Base64.encodeToString(encrypted, Base64.NO_WRAP)).apply();
                return;
            } catch (Throwable error) {
                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
                throw error;
            }
        } else {
            Intrinsics.throwIllegalArgument("Failed requirement.");
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so the original throwable is thrown unchanged; the
        // declared return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
