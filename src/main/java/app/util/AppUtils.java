package app.util;

import app.collections.g_2;

import app.collections.AppConfig;
import app.collections.CollectionUtils;

import app.drive.BackupUtils;
import app.drive.DriveClient;
import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;

import app.holder.MultiStateHolder;
import app.holder.SqlBuilder;
import app.holder.ViewImageBinding;

import app.lock.OneShotCallbacks;

import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.SpanRepresentation;

import app.notes.dao.Converters;
import app.notes.dao.NoteQuery;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.biometric.o_2;
import androidx.biometric.p_2;
import androidx.biometric.q_2;
import androidx.biometric.t_2;
import androidx.fragment.app.o0;
import androidx.fragment.app.x_2;
import androidx.fragment.app.z_2;

import app.holder.c_2;
import app.holder.m_2;
import app.holder.r_2;

import com.bumptech.glide.j_2;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.common.api.Scope;
import com.welvera.soltadex.AttachmentDeleteService;
import com.welvera.soltadex.backup.RoseDriveWorker;
import com.welvera.soltadex.room.SoltadexDatabase;
import com.rocla.notas.R;

import functions.Callback;
import functions.Consumer;

import j3.i_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import p.b_2;

import p2.b0_2;
import p2.d0_2;

import parsing.NumberParsing;

import refs.PasswordHolder;

import result.ParseFailure;

import s2.c0_2;
import s2.f0_2;
import s2.h_2;
import s2.n_2;
import s2.u_2;

import text.Concat;

import w.e_2;

import widget.TooltipDialog;

public abstract class AppUtils {

    public static Boolean isWatch = null;
    public static Boolean hasCnGoogle = null;
    public static Boolean isTelevision = null;
    public static Boolean isAutomotive = null;

    public static boolean getThemeBoolean(Context context, int attr, boolean fallback) {
        TypedValue value = resolveThemeAttr(context, attr);
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return fallback;
    }

    public static int getRequiredThemeValue(int attr, Context context, String requirer) {
        TypedValue value = resolveThemeAttr(context, attr);
        if (value != null) {
            return value.data;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", requirer, context.getResources().getResourceName(attr)));
    }

    public static TypedValue resolveThemeAttr(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, value, true)) {
            return value;
        }
        return null;
    }

    public static void removeBiometricKey(Context context, String path) {
        SharedPreferences prefs = context.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("bio:".concat(path));
        editor.apply();
    }

    public static boolean isBiometricEnabled(Context context, String path) {
        context.getClass();
        SharedPreferences prefs = context.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE);
        boolean enabled = prefs.getBoolean("bio:".concat(path), false);

        // 15 = strong biometrics, 0 = can authenticate
        return enabled && r_2.k(context).h(15) == 0;
    }

    public static boolean isDeviceSupported(Context context) {

        final PackageManager pm = context.getPackageManager();

        if (isWatch == null) {
            isWatch = pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
        }
        isWatch.booleanValue();
        if (hasCnGoogle == null) {
            hasCnGoogle =
                    context.getPackageManager().hasSystemFeature("cn.google");
        }
        return hasCnGoogle && (!SqlBuilder.isNewPlatform() || Build.VERSION.SDK_INT >= 30);
    }

    public static void authenticate(x_2 activity, String title, final Callback onSuccess, final Callback onFailure) {
        activity.getClass();
        title.getClass();

        // Without usable strong biometrics the caller falls back right away
        if (r_2.k(activity).h(15) != 0) {
            onFailure.invoke();
            return;
        }

        final PasswordHolder passwordHolder = new PasswordHolder();
        final OneShotCallbacks oneShotCallback = new OneShotCallbacks(
                passwordHolder, onSuccess, onFailure);
        int sdk = Build.VERSION.SDK_INT;
        Executor executor = sdk >= 28
                ? w.f_2.a(activity)
                : new o_2(new Handler(activity.getMainLooper()), 3);

        if (executor != null) {
            final o0 fragmentManager = activity.l();
            androidx.biometric.x_2 viewModel = (androidx.biometric.x_2) new m_2(activity).k(androidx.biometric.x_2.class);
            if (viewModel != null) {
                viewModel.d = executor;
                viewModel.e = oneShotCallback;
            }
            final String negativeText = activity.getString(R.string.use_pin);

            if (!TextUtils.isEmpty(title)) {
                boolean bAllowDeviceCredentials = app.util2.AppUtils.hasFlag(15);
                if (!TextUtils.isEmpty(negativeText) || bAllowDeviceCredentials) {
                    if (!TextUtils.isEmpty(negativeText) && bAllowDeviceCredentials) {
                        z_2.g("Negative text must not be set if device credential authentication is allowed.");
                        return;
                    }

                    c_2 mPromptInfo = new c_2(1, title, negativeText);

                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                        return;
                    } else if (fragmentManager.N()) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
                        return;
                    }

                    q_2 mBiometricFragment = (q_2) fragmentManager.C("androidx.biometric.BiometricFragment");

                    if (mBiometricFragment == null) {
                        mBiometricFragment = new q_2();
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                        transaction.e(0, mBiometricFragment, "androidx.biometric.BiometricFragment", 1);
                        transaction.d(true);
                        fragmentManager.y(true);
                        fragmentManager.D();
                    }

                    // Continuar autenticación usando el biometric fragment
                    final x_2 mClientActivity = mBiometricFragment.j();
                    if (mClientActivity == null) {
                        Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                        return;
                    } else {
                        androidx.biometric.x_2 mViewModel = mBiometricFragment.c0;
                        mViewModel.f = mPromptInfo;

                        if (sdk < 30) {
                            mViewModel.g = SqlBuilder.createCryptoObject();
                        } else {
                            mViewModel.g = null;
                        }

                        boolean credentialAllowed = mBiometricFragment.Y();
                        androidx.biometric.x_2 mViewModel2 = mBiometricFragment.c0;
                        if (credentialAllowed) {
                            mViewModel2.k = mBiometricFragment.o(R.string.confirm_device_credential_password);
                        } else {
                            mViewModel2.k = null;
                        }

                        if (mBiometricFragment.Y()
                                && r_2.k(mClientActivity).h(255) != 0) {
                            mBiometricFragment.c0.n = true;
                            mBiometricFragment.a0();
                        } else if (mBiometricFragment.c0.p) {
                            mBiometricFragment.b0.postDelayed(new p_2(mBiometricFragment), 600L);
                        } else {
                            mBiometricFragment.f0();
                        }

                        return;
                    }
                } else {
                    z_2.g("Negative text must be set and non-empty.");
                    return;
                }
            } else {
                z_2.g("Title must be set and non-empty.");
                return;
            }
        } else {
            z_2.g("Executor must not be null.");
        }
    }

    public static void updateCardPadding(c_2 cardViewComponent, float heightDp) {
        b_2 contentBg = (b_2) cardViewComponent.f;
        p.a_2 cardView = (p.a_2) cardViewComponent.g;

        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventOverlap = cardView.getPreventCornerOverlap();

        if (heightDp != contentBg.e || contentBg.f != useCompatPadding
                || contentBg.g != preventOverlap) {
            contentBg.e = heightDp;
            contentBg.f = useCompatPadding;
            contentBg.g = preventOverlap;
            contentBg.b(null);
            contentBg.invalidateSelf();
        }

        if (!cardView.getUseCompatPadding()) {
            cardViewComponent.p(0, 0, 0, 0);
        } else {
            b_2 companion = (b_2) cardViewComponent.f;
            float elevation = companion.e;
            float radius = companion.a;
            int horizontalPadding = (int) Math.ceil(p.c_2.a(elevation, radius, cardView.getPreventCornerOverlap()));
            int verticalPadding = (int) Math.ceil(p.c_2.b(elevation, radius, cardView.getPreventCornerOverlap()));
            cardViewComponent.p(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }

    }

    public static void setTooltip(View view, final CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(charSequence);
        } else {
            TooltipDialog pendingTooltip = TooltipDialog.pending;
            if (pendingTooltip != null && pendingTooltip.anchor == view) {
                TooltipDialog.setPending(null);
            }

            if (TextUtils.isEmpty(charSequence)) {
                pendingTooltip = TooltipDialog.active;
                if (pendingTooltip != null && pendingTooltip.anchor == view) {
                    pendingTooltip.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                new TooltipDialog(view, charSequence);
            }
        }
    }

    public static int averageColor(Bitmap bitmap) {
        int stepSize = bitmap.getWidth() / 20;

        if (stepSize < 1) {
            stepSize = 1;
        }

        int step = (stepSize < 1) ? 1 : stepSize;
        int heightStep = bitmap.getHeight() / 20;

        if (heightStep < 1) {
            heightStep = 1;
        }

        long redTotal = 0L;
        long greenTotal = 0L;
        long blueTotal = 0L;
        long pixelCount = 0L;

        // Samples about a 20x20 grid of pixels
        for (int y = 0, heightLimit = bitmap.getHeight(); y < heightLimit; y += heightStep) {
            for (int x = 0, widthLimit = bitmap.getWidth(); x < widthLimit; x += step) {
                int pixel = bitmap.getPixel(x, y);
                redTotal += Color.red(pixel);
                greenTotal += Color.green(pixel);
                blueTotal += Color.blue(pixel);
                ++pixelCount;
            }
        }

        int avgRed = (int) (redTotal / pixelCount);
        int avgGreen = (int) (greenTotal / pixelCount);
        int avgBlue = (int) (blueTotal / pixelCount);

        return Color.rgb(avgRed, avgGreen, avgBlue);
    }

    public static void startAttachmentDeleteService(Application application, ArrayList attachments) {
        application.getClass();
        Intent intent = new Intent(application, AttachmentDeleteService.class);
        intent.putParcelableArrayListExtra("com.welvera.soltadex.EXTRA_ATTACHMENTS", attachments);
        if (Build.VERSION.SDK_INT >= 26) {
            e_2.b(application, intent);
        } else {
            application.startService(intent);
        }
    }

    public abstract Typeface createFromFamilies(Context context, x.f_2 entry, Resources resources, int i);

    public abstract Typeface createFromFontInfo(Context context, e0.h_2[] fonts, int i);

    public Typeface createTypeface(Context context, Resources resources, int id, String name, int i) {
        File tmpFile = SqlBuilder.createTempFile(context);
        if (tmpFile == null) {
            return null;
        } else {
            Typeface typeface;
            try {
                if (!SqlBuilder.copyToFile(tmpFile, resources, id)) {
                    return null;
                }
                typeface = Typeface.createFromFile(tmpFile.getPath());
            } catch (RuntimeException error) {
                return null;
            } finally {
                tmpFile.delete();
            }
            return typeface;
        }
    }

    public void setCallback(t_2 callback) {
    }

    public void setSubtitle(CharSequence charSequence) {
    }

    public AppUtils() {
        super();

        new ConcurrentHashMap<>();
    }

    public AppUtils(int unused) {
    }

    public static final void propagateExecutionError(Object object) {
        if (object instanceof ParseFailure) {
            throw sneakyThrow(((ParseFailure) object).exception);
        }
    }

    public static String lenientFormat(String template, Object... args) {
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        int templateStart = 0;
        int argIndex = 0;

        while (argIndex < args.length) {
            int placeholder = template.indexOf("%s", templateStart);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, templateStart, placeholder);
            builder.append(lenientToString(args[argIndex]));
            templateStart = placeholder + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());

        // Arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            String separator = " [";
            while (argIndex < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            builder.append(']');
        }

        return builder.toString();
    }

    public static String lenientToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception error) {
            String objectToString = value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), error);
            return "<" + objectToString + " threw " + error.getClass().getName() + ">";
        }
    }

    public static final String arrayToString(Object[] elements, int offset, int length, g_2 _this) {
        StringBuilder sb = new StringBuilder((length * 3) + 2);
        sb.append("[");

        for (int i = 0; i < length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }

            Object element = elements[offset + i];
            if (element == _this) {
                sb.append("(this Collection)");
            } else {
                sb.append(element);
            }
        }

        sb.append("]");
        return sb.toString();
    }

    public static void appendObject(StringBuilder builder, Object value, Consumer consumer) throws IOException {
        if (consumer != null) {
            builder.append((CharSequence) consumer.invoke(value));
        } else if (value != null && !(value instanceof CharSequence)) {
            if (value instanceof Character) {
                builder.append(((Character) value).charValue());
            } else {
                builder.append((CharSequence) value.toString());
            }
        } else {
            builder.append((CharSequence) value);
        }

    }

    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            z_2.g(Concat.of(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    public static final void closeWithSuppression(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        com.bumptech.glide.e_2.d(cause, closeError);
                    }
                }
            }
        } catch (IOException error) {
            throw sneakyThrow(error);
        }

    }

    public static j_2 createGlideRegistry(final com.bumptech.glide.b_2 param,
                                       final ArrayList modules) {

        m2.b_2 bitmapPool = param.e;
        m2.g_2 arrayPool = param.h;
        com.bumptech.glide.f_2 glideContext = param.g;
        Context context = glideContext.getApplicationContext();

        androidx.biometric.a_2 glideExperiments = glideContext.h;

        j_2 registry = new j_2();
        Class byteArrayClass = byte[].class;
        n_2 defaultParser = new n_2();

        x2.c_2 headerParsers = registry.g;

        synchronized (headerParsers) {
            headerParsers.a.add(defaultParser);
        }

        if (Build.VERSION.SDK_INT >= 27) {
            u_2 exifParser = new u_2();
            x2.c_2 parsers = registry.g;

            synchronized (parsers) {
                parsers.a.add(exifParser);
            }
        }

        Resources resources = context.getResources();
        ArrayList modelHandleSerializer = registry.e();

        w2.a_2 decoder2 = new w2.a_2(context, modelHandleSerializer, bitmapPool, arrayPool);

        f0_2 parcelFileDescriptorDecoder = new f0_2(bitmapPool, new m1.c_2(15));
        s2.q_2 downsampler = new s2.q_2(registry.e(), resources.getDisplayMetrics(), bitmapPool, arrayPool);

        j2.k_2 byteBufferDecoder;
        j2.k_2 fileDecoder;
        if (Build.VERSION.SDK_INT < 28 || !((Map) glideExperiments.f).containsKey(com.bumptech.glide.c_2.class)) {
            byteBufferDecoder = new s2.g_2(downsampler, 0);
            fileDecoder = new s2.a_2(2, downsampler, arrayPool);
        } else {
            fileDecoder = new h_2(1);
            byteBufferDecoder = new h_2(0);
        }

        if (Build.VERSION.SDK_INT >= 28) {
            registry.d("Animation", InputStream.class, Drawable.class,
                    new u2.a_2(new MultiStateHolder(14, modelHandleSerializer, arrayPool), 1));
            registry.d("Animation", ByteBuffer.class, Drawable.class,
                    new u2.a_2(new MultiStateHolder(14, modelHandleSerializer, arrayPool), 0));
        }

        u2.d_2 resourceApplication = new u2.d_2(context);
        s2.b_2 switchingHolder = new s2.b_2(arrayPool);

        a7.e_2 bitmapBytesTranscoder = new a7.e_2();

        x2.d_2 gifDrawableBytesTranscoder = new x2.d_2(1);

        ContentResolver contentResolver = context.getContentResolver();

        registry.a(ByteBuffer.class, new b0_2(5));
        registry.a(InputStream.class, new i_2(28, arrayPool));

        registry.d("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferDecoder);

        registry.d("Bitmap", InputStream.class, Bitmap.class, fileDecoder);

        String fingerprint = Build.FINGERPRINT;
        if (!"robolectric".equals(fingerprint)) {
            registry.d("Bitmap", ParcelFileDescriptor.class,
                    Bitmap.class, new s2.g_2(downsampler, 1));
        }

        registry.d("Bitmap", ParcelFileDescriptor.class, Bitmap.class,
                parcelFileDescriptorDecoder);

        registry.d("Bitmap", AssetFileDescriptor.class, Bitmap.class,
                new f0_2(bitmapPool,
                        new m1.c_2(12)));

        registry.c(Bitmap.class, Bitmap.class, b0_2.f);
        registry.d("Bitmap", Bitmap.class, Bitmap.class, new c0_2(0));
        registry.b(Bitmap.class, switchingHolder);

        registry.d("BitmapDrawable", ByteBuffer.class,
                BitmapDrawable.class, new s2.a_2(resources, byteBufferDecoder));
        registry.d("BitmapDrawable", InputStream.class,
                BitmapDrawable.class, new s2.a_2(resources, fileDecoder));
        registry.d("BitmapDrawable", ParcelFileDescriptor.class,
                BitmapDrawable.class, new s2.a_2(resources, parcelFileDescriptorDecoder));
        registry.b(BitmapDrawable.class,
                new ViewImageBinding(bitmapPool, switchingHolder));

        registry.d("Animation", InputStream.class, w2.c_2.class,
                new w2.i_2(modelHandleSerializer, decoder2, arrayPool));
        registry.d("Animation", ByteBuffer.class, w2.c_2.class, decoder2);
        registry.b(w2.c_2.class, new m1.c_2(20));
        registry.c(i2.d_2.class, i2.d_2.class, b0_2.f);

        registry.d("Bitmap", i2.d_2.class, Bitmap.class,
                new s2.d_2(bitmapPool));

        registry.d("legacy_append", Uri.class, Drawable.class, resourceApplication);
        registry.d("legacy_append", Uri.class, Bitmap.class,
                new s2.a_2(1, resourceApplication, bitmapPool));

        registry.h(new com.bumptech.glide.load.data.h_2(2));
        registry.c(File.class, ByteBuffer.class, new b0_2(6));
        registry.c(File.class, InputStream.class, new p2.g_2(new b0_2(9)));
        registry.d("legacy_append",
                File.class,
                File.class, new c0_2(2));
        registry.c(File.class, ParcelFileDescriptor.class,
                new p2.g_2(new b0_2(8)));

        registry.c(File.class, File.class, b0_2.f);

        registry.h(new com.bumptech.glide.load.data.m_2(arrayPool));

        if (!"robolectric".equals(fingerprint)) {
            registry.h(new com.bumptech.glide.load.data.h_2(1));
        }

        k3.g_2 uriLoaderFactory = new k3.g_2(context, 4);
        k3.g_2 uriAFDFactory = new k3.g_2(context, 3);
        a0.d_2 uriDrawableLoaderFactory = new a0.d_2(context, 2);

        registry.c(Integer.TYPE, InputStream.class, uriLoaderFactory);
        registry.c(Integer.class, InputStream.class, uriLoaderFactory);
        registry.c(Integer.TYPE, AssetFileDescriptor.class, uriAFDFactory);
        registry.c(Integer.class, AssetFileDescriptor.class, uriAFDFactory);
        registry.c(Integer.TYPE, Drawable.class, uriDrawableLoaderFactory);
        registry.c(Integer.class, Drawable.class, uriDrawableLoaderFactory);

        registry.c(Uri.class, InputStream.class, new k3.g_2(context, 5));
        registry.c(Uri.class, AssetFileDescriptor.class,
                new a0.d_2(context, 4));

        p2.z_2 resourceUriLoaderFactory = new p2.z_2(resources, 1);
        p2.z_2 resourceFDFactory = new p2.z_2(resources, 0);

        i_2 resourceIdLoaderFactory = new i_2(27, resources);
        registry.c(Integer.class, Uri.class, resourceUriLoaderFactory);
        registry.c(Integer.TYPE, Uri.class, resourceUriLoaderFactory);
        registry.c(Integer.class, AssetFileDescriptor.class, resourceFDFactory);
        registry.c(Integer.TYPE, AssetFileDescriptor.class, resourceFDFactory);
        registry.c(Integer.class, InputStream.class, resourceIdLoaderFactory);

        registry.c(Integer.TYPE, InputStream.class, resourceIdLoaderFactory);

        registry.c(String.class, InputStream.class, new i_2(26));
        registry.c(Uri.class, InputStream.class, new i_2(26));
        registry.c(String.class, InputStream.class, new b0_2(13));
        registry.c(String.class, ParcelFileDescriptor.class, new b0_2(12));
        registry.c(String.class, AssetFileDescriptor.class, new b0_2(11));
        registry.c(Uri.class, InputStream.class,
                new androidx.biometric.a_2(29, context.getAssets()));

        registry.c(Uri.class, AssetFileDescriptor.class,
                new i_2(25, context.getAssets()));

        registry.c(Uri.class, InputStream.class,
                new k3.g_2(context, 6));
        registry.c(Uri.class, InputStream.class, new a0.d_2(context, 5));

        if (Build.VERSION.SDK_INT >= 29) {
            registry.c(Uri.class, InputStream.class, new q2.b_2(context, InputStream.class));
            registry.c(Uri.class, ParcelFileDescriptor.class,
                    new q2.b_2(context, ParcelFileDescriptor.class));
        }

        registry.c(Uri.class, InputStream.class, new d0_2(contentResolver, 1));
        registry.c(Uri.class, ParcelFileDescriptor.class, new i_2(29, contentResolver));
        registry.c(Uri.class, AssetFileDescriptor.class, new d0_2(contentResolver, 0));
        registry.c(Uri.class, InputStream.class, new b0_2(14));

        registry.c(URL.class, InputStream.class, new m1.c_2(9));

        registry.c(Uri.class, File.class, new a0.d_2(context, 3));

        registry.c(p2.h_2.class, InputStream.class, new p3.b_2(2));

        registry.c(byteArrayClass, ByteBuffer.class, new b0_2(2));
        registry.c(byteArrayClass, InputStream.class, new b0_2(4));
        registry.c(Uri.class, Uri.class, b0_2.f);
        registry.c(Drawable.class, Drawable.class, b0_2.f);
        registry.d("legacy_append",
                Drawable.class,
                Drawable.class,
                new c0_2(1));

        registry.i(Bitmap.class, BitmapDrawable.class,
                new p2.z_2(resources, 2));

        registry.i(Bitmap.class, byteArrayClass, bitmapBytesTranscoder);
        registry.i(Drawable.class,
                byteArrayClass,
                new r_2(bitmapPool, bitmapBytesTranscoder, gifDrawableBytesTranscoder, 14));

        registry.i(w2.c_2.class, byteArrayClass, gifDrawableBytesTranscoder);

        f0_2 byteBufferVideoDecoder = new f0_2(bitmapPool, new m1.c_2(13));
        registry.d("legacy_append",
                ByteBuffer.class,
                Bitmap.class,
                byteBufferVideoDecoder);
        registry.d("legacy_append",
                ByteBuffer.class,
                BitmapDrawable.class,
                new s2.a_2(resources, byteBufferVideoDecoder));

        // Extra modules are not supported
        Iterator iterator = modules.iterator();
        if (!iterator.hasNext()) {
            return registry;
        }
        iterator.next().getClass();
        z_2.a();
        return null;
    }

    public static e0.h_2 findClosestFont(int style, e0.h_2[] fonts) {
        int targetWeight = 400;
        if ((style & 1) != 0) {
            targetWeight = 700;
        }

        boolean italic = (style & 0x2) != 0x0;
        e0.h_2 best = null;
        int bestScore = Integer.MAX_VALUE;
        int length = fonts.length;
        int i = 0;

        while (i < length) {
            e0.h_2 font = fonts[i];

            int weightDiff = Math.abs(font.c - targetWeight) * 2;
            int score;
            if (font.d == italic) {
                score = 0;
            } else {
                score = 1;
            }

            score += weightDiff;

            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }

            i += 1;
        }

        return best;
    }

    public static final c2.j_2 toProviderRequest(c2.o_2 o) {
        o.getClass();

        return new c2.j_2(o.a, o.t);
    }

    public static final Class toBoxedClass(o6.d_2 d) {
        d.getClass();

        Class clazz = d.a_3;
        if (clazz.isPrimitive()) {
            switch (clazz.getName()) {
                case "byte":
                    return Byte.class;
                case "char":
                    return Character.class;
                case "short":
                    return Short.class;
                case "int":
                    return Integer.class;
                case "float":
                    return Float.class;
                case "long":
                    return Long.class;
                case "double":
                    return Double.class;
                case "boolean":
                    return Boolean.class;
                case "void":
                    return Void.class;
                default:
                    return clazz;
            }
        } else return clazz;
    }

    public static void migrateWorkDatabase(Context context) {
        context.getClass();

        File roseLocation = context.getDatabasePath("androidx.work.workdb");
        roseLocation.getClass();

        if (roseLocation.exists()) {
            t1.o_2.d().a(u1.m_2.a, "Migrating WorkDatabase to the no-backup directory");
            File workLocation = context.getDatabasePath("androidx.work.workdb");
            workLocation.getClass();

            File roseFile = new File(u1.a_2.a.a(context), "androidx.work.workdb");
            String[] files = u1.m_2.b;

            int capacity = a6.y_2.w0(files.length);
            if (capacity < 16) {
                capacity = 16;
            }

            Map<File, File> paths = new LinkedHashMap<>(capacity);

            for (String suffix : files) {
                File oldFile = new File(workLocation.getPath() + suffix);
                File roseNewFile = new File(roseFile.getPath() + suffix);
                paths.put(oldFile, roseNewFile);
            }

            Map<File, File> migrations;
            if (paths.isEmpty()) {
                migrations = Collections.singletonMap(workLocation, roseFile);
            } else {
                LinkedHashMap<File, File> allPaths = new LinkedHashMap<>(paths);
                migrations = allPaths;
                allPaths.put(workLocation, roseFile);
            }

            for (Map.Entry<File, File> entry : migrations.entrySet()) {
                File source = entry.getKey();
                File target = entry.getValue();

                if (source.exists()) {
                    if (target.exists()) {
                        t1.o_2.d().g(u1.m_2.a, "Over-writing contents of " + target);
                    }

                    String message;
                    if (source.renameTo(target)) {
                        message = "Migrated " + source + "to " + target;
                    } else {
                        message = "Renaming " + source + " to " + target + " failed";
                    }

                    t1.o_2.d().a(u1.m_2.a, message);
                }
            }
        }
    }

    public static BaseNote parseNote(XmlPullParser xmlPullParser, String tagName, Folder folder) throws IOException, XmlPullParserException {
        ArrayList spans;
        ArrayList checklistItems;
        ArrayList listOfLabels;
        String body;
        String title;
        NoteColor color;
        boolean pinned;
        long dateCreated;
        body  = new String();
        title = new String();
        checklistItems = new ArrayList();
        listOfLabels = new ArrayList();
        spans = new ArrayList();
        color = NoteColor.DEFAULT;
        pinned = false;
        dateCreated = 0L;
        while (true) {
            if (xmlPullParser.next() == 1) {
                break;
            }

            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                if (name == null) {
                    continue;
                }
                switch (name) {
                    case "item": {
                        ChecklistItem checklistItem = new ChecklistItem();

                        String tag = xmlPullParser.getName();
                        tag.getClass();

                        String text = new String();
                        boolean checked = false;

                        while (true) {
                            if (xmlPullParser.next() == 1) {
                                break;
                            }

                            if (xmlPullParser.getEventType() == 2) {
                                String childName = xmlPullParser.getName();
                                if (o6.h_2.a(childName, "text")) {
                                    text = xmlPullParser.nextText();
                                    text.getClass();
                                } else if (o6.h_2.a(childName, "checked")) {
                                    String checkedStr = xmlPullParser.nextText();
                                    checked = checkedStr != null ? Boolean.parseBoolean(checkedStr) : false;
                                }
                            } else if (xmlPullParser.getEventType() == 3) {
                                if (o6.h_2.a(xmlPullParser.getName(), tag)) {
                                    break;
                                }
                            }
                        }

                        checklistItem.body = text;
                        checklistItem.checked = checked;
                        checklistItems.add(checklistItem);
                        continue;
                    }
                    case "date-created":
                        String dateCreatedStr = xmlPullParser.nextText();
                        dateCreatedStr.getClass();
                        dateCreated = Long.parseLong(dateCreatedStr);
                        continue;
                    case "title":
                        title = xmlPullParser.nextText();
                        title.getClass();
                        continue;
                    case "color":
                        String colorStr = xmlPullParser.nextText();
                        colorStr.getClass();
                        color = NoteColor.valueOf(colorStr);
                        continue;
                    case "label":
                        listOfLabels.add(xmlPullParser.nextText());
                        continue;
                    case "pinned":
                        pinned = Boolean.parseBoolean(xmlPullParser.nextText());
                        continue;
                    case "body":
                        body = xmlPullParser.nextText();
                        body.getClass();
                        continue;
                    case "span":
                        String startStr = xmlPullParser.getAttributeValue(null, "start");
                        startStr.getClass();
                        int start = Integer.parseInt(startStr);

                        String endStr = xmlPullParser.getAttributeValue(null, "end");
                        endStr.getClass();
                        int end = Integer.parseInt(endStr);

                        String attrBoldStr = xmlPullParser.getAttributeValue(null, "bold");
                        boolean bold = false;
                        if (attrBoldStr != null) {
                            bold = Boolean.parseBoolean(attrBoldStr);
                        }

                        String attr2BoldStr = xmlPullParser.getAttributeValue(null, "link");
                        boolean link = false;
                        if (attr2BoldStr != null) {
                            link = Boolean.parseBoolean(attr2BoldStr);
                        }

                        String attr3BoldStr = xmlPullParser.getAttributeValue(null, "italic");
                        boolean italic = false;
                        if (attr3BoldStr != null) {
                            italic = Boolean.parseBoolean(attr3BoldStr);
                        }

                        String attr4BoldStr = xmlPullParser.getAttributeValue(null, "monospace");
                        boolean monospace = false;
                        if (attr4BoldStr != null) {
                            monospace = Boolean.parseBoolean(attr4BoldStr);
                        }

                        String attr5BoldStr = xmlPullParser.getAttributeValue(null, "strike");
                        boolean strike = false;
                        if (attr5BoldStr != null) {
                            strike = Boolean.parseBoolean(attr5BoldStr);
                        }

                        SpanRepresentation spanRepresentation = new SpanRepresentation(bold, link,
                                italic, monospace, strike, start, end);

                        spans.add(spanRepresentation);
                        continue;
                    default:
                        continue;
                }
            } else if (xmlPullParser.getEventType() == 3) {
                if (o6.h_2.a(xmlPullParser.getName(), tagName)) {
                    break;
                }
            }
        }

        NoteType type;
        if (tagName.equals("note")) {
            type = NoteType.NOTE;
        } else {
            type = NoteType.LIST;
        }

        AppConfig config = AppConfig.EMPTY;
        AppConfig label = config;

        String emptyValue = "";

        return new BaseNote(0L, type, folder, color, title, pinned, dateCreated, listOfLabels,
                body, spans, checklistItems, config, label, null, 0L, emptyValue);
    }

    public static void parseNotes(XmlPullParser xmlPullParser, String tagName, ArrayList arrayList, Folder folder) throws IOException, XmlPullParserException {
        while (xmlPullParser.next() != 1) {
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                name.getClass();
                arrayList.add(parseNote(xmlPullParser, name, folder));
                continue;
            }

            if (xmlPullParser.getEventType() == 3 && o6.h_2.a(xmlPullParser.getName(), tagName)) {
                break;
            }
        }
    }

    public static t1.m_2 backupToDrive(Application application, boolean forceFreshUpload, boolean includeSettings) {
        application.getClass();

        ReentrantLock lock = RoseDriveWorker.uploadLock;
        if (!lock.tryLock()) {
            DriveSyncState.markChangesDuringUpload(application);
            return new t1.k_2();
        }

        char[] password = null;
        File tmp = null;
        try {
            if (!DriveSyncState.isEnabled(application)) {
                return new t1.l_2(t1.e_2.c);
            }

            Object connectivity = application.getSystemService("connectivity");
            ConnectivityManager manager = connectivity instanceof ConnectivityManager
                    ? (ConnectivityManager) connectivity : null;
            Network activeNetwork;
            NetworkCapabilities caps = manager != null && (activeNetwork = manager.getActiveNetwork()) != null
                    ? manager.getNetworkCapabilities(activeNetwork) : null;

            // 12 = NET_CAPABILITY_INTERNET
            if (caps == null || !caps.hasCapability(12)) {
                DriveSyncState.queueWaitingForConnection(application);
                return new t1.k_2();
            }

            password = app.util2.AppUtils.decryptBackupPassword(application);
            if (password == null) {
                DriveSyncState.failUpload(application, "Contraseña local inaccesible");
                return new t1.j_2();
            }

            DriveSyncState.startUpload(application);

            List scopes = com.bumptech.glide.c_2.r(new Scope("https://www.googleapis.com/auth/drive.file", 1));
            n3.q_2.a("requestedScopes cannot be null or empty", !scopes.isEmpty());
            AuthorizationRequest request = new AuthorizationRequest(scopes, null, false, false,
                    null, null, null, false, null, false, 0);
            h3.a_2 authResult = (h3.a_2) com.bumptech.glide.c_2.a(
                    app.util2.AppUtils.createHelper(application).c(request));
            boolean needsResolution = authResult.j != null;
            String folderId = authResult.f;

            if (needsResolution || folderId == null || folderId.length() == 0) {
                DriveSyncState.requireAuthorization(application);
                return new t1.j_2();
            }

            Converters dao = SoltadexDatabase.Companion.getDatabase(application).getBaseNoteDao();
            ArrayList notes = Converters.toNoteList(
                    (List) com.bumptech.glide.c_2.u(dao.database, new NoteQuery(dao, 0, false)));

            if (!forceFreshUpload && DriveSyncState.isBackupUpToDate(application, notes)) {
                DriveSyncState.finishUpload(application);

                SharedPreferences prefs = application.getSharedPreferences("rose_google_drive", 0);
                boolean changedDuringUpload = prefs.getBoolean("changes_during_upload", false);

                prefs.edit().putBoolean("changes_during_upload", false).commit();
                if (changedDuringUpload) {
                    DriveUploadScheduler.instance.scheduleUploadOnChange(application);
                }

                return new t1.l_2(t1.e_2.c);
            }

            LinkedHashMap hashes = DriveSyncState.hashNotes(notes);
            String stateHash = DriveSyncState.computeStateHash(application);
            tmp = File.createTempFile("notas_backup_", ".rnotas", application.getCacheDir());

            FileOutputStream fos = new FileOutputStream(tmp);
            try {
                BackupUtils.encryptBackup(application, fos, password, includeSettings);
            } catch (Throwable throwable) {
                closeWithSuppression(fos, throwable);
                throw throwable;
            }
            fos.close();

            DriveClient.uploadBackup(
                    application,
                    folderId,
                    tmp,
                    "Notas-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".rnotas");
            DriveSyncState.completeUpload(application, hashes, stateHash, tmp.length());

            SharedPreferences prefs = application.getSharedPreferences("rose_google_drive", 0);
            boolean changedDuringUpload = prefs.getBoolean("changes_during_upload", false);

            prefs.edit().putBoolean("changes_during_upload", false).commit();

            // Upload again if notes changed while this backup was being written
            if (changedDuringUpload || !DriveSyncState.isBackupUpToDate(application,
                    Converters.toNoteList((List) com.bumptech.glide.c_2.u(dao.database,
                            new NoteQuery(dao, 0, false))))) {
                DriveUploadScheduler.instance.scheduleUploadOnChange(application);
            }

            return new t1.l_2(t1.e_2.c);
        } catch (Exception error) {
            // The HTTP status, if any, is taken from the error message
            Pattern statusPattern = Pattern.compile("(?:Google Drive HTTP|Drive session HTTP|Drive HTTP) (\\d{3})");

            String node = error.getMessage();
            if (node == null) {
                node = "";
            }
            Matcher msg = statusPattern.matcher(node);

            u6.e_2 matchResult = msg.find(0) ? new u6.e_2(msg, node) : null;

            Integer httpStatus;
            if (matchResult != null) {
                if (matchResult.c == null) {
                    matchResult.c = new u6.d_2(matchResult);
                }
                u6.d_2 groups = matchResult.c;
                httpStatus = NumberParsing.toIntOrNull((String) groups.get(1));
            } else {
                httpStatus = null;
            }

            Object systemService = application.getSystemService("connectivity");
            ConnectivityManager cm = systemService instanceof ConnectivityManager
                    ? (ConnectivityManager) systemService : null;
            Network network;
            NetworkCapabilities result = cm != null && (network = cm.getActiveNetwork()) != null
                    ? cm.getNetworkCapabilities(network) : null;

            boolean networkUnavailable;
            if (result != null && result.hasCapability(12)) {
                boolean validated = true;
                if (error instanceof UnknownHostException) {
                    Object checkService = application.getSystemService("connectivity");
                    ConnectivityManager checkCM = checkService instanceof ConnectivityManager
                            ? (ConnectivityManager) checkService : null;
                    Network networkNow;
                    NetworkCapabilities cNow = checkCM != null && (networkNow = checkCM.getActiveNetwork()) != null
                            ? checkCM.getNetworkCapabilities(networkNow) : null;
                    // 16 = NET_CAPABILITY_VALIDATED
                    validated = cNow != null && cNow.hasCapability(16);
                }

                if (!validated) {
                    networkUnavailable = true;
                } else if (error instanceof l3.d_2 && ((l3.d_2) error).e.e == 7) {
                    Object checkService = application.getSystemService("connectivity");
                    ConnectivityManager checkCM = checkService instanceof ConnectivityManager
                            ? (ConnectivityManager) checkService : null;
                    Network networkNow;
                    NetworkCapabilities cNow = checkCM != null && (networkNow = checkCM.getActiveNetwork()) != null
                            ? checkCM.getNetworkCapabilities(networkNow) : null;
                    networkUnavailable = !(cNow != null && cNow.hasCapability(16));
                } else {
                    networkUnavailable = false;
                }
            } else {
                networkUnavailable = true;
            }

            if (httpStatus != null && httpStatus.intValue() == 401) {
                DriveSyncState.requireAuthorization(application);
                return new t1.j_2();
            } else if (networkUnavailable) {
                DriveSyncState.queueWaitingForConnection(application);
                return new t1.k_2();
            }

            String reason;
            if (httpStatus != null) {
                reason = "HTTP " + httpStatus;
            } else if (!((error instanceof UnknownHostException) || (error instanceof ConnectException) || (error instanceof SocketTimeoutException))) {
                if (error instanceof l3.d_2) {
                    reason = application.getString(R.string.google_drive_play_services_error, Integer.valueOf(((l3.d_2) error).e.e));
                } else if (error instanceof IOException) {
                    reason = application.getString(R.string.google_drive_network_error);
                } else {
                    reason = application.getString(R.string.google_drive_internal_error);
                }
            } else {
                reason = application.getString(R.string.google_drive_unreachable);
            }

            DriveSyncState.failUpload(application, reason);

            // Client errors other than timeout and rate limiting are not retried
            if (httpStatus != null) {
                r6.c_2 range = new r6.c_2(400, 499, 1);
                int status = httpStatus;
                if (400 <= status && status <= range.f && httpStatus.intValue() != 408
                        && httpStatus.intValue() != 429) {
                    return new t1.j_2();
                }
            }
            return new t1.k_2();
        } finally {
            if (tmp != null) {
                tmp.delete();
            }

            if (password != null) {
                Arrays.fill(password, '\u0000');
            }

            lock.unlock();
        }
    }

    public static BaseNote readNoteFile(File file, Folder folder) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            newPullParser.setInput(fileInputStream, null);
            newPullParser.next();
            String name = newPullParser.getName();
            name.getClass();
            return parseNote(newPullParser, name, folder);
        } catch (IOException | XmlPullParserException error) {
            throw sneakyThrow(error);
        }
    }

    public static final List readForeignKeys(k1.c_2 statement) {
        int findColumnIndex = app.util2.AppUtils.findColumnIndex(statement, "id");
        int findColumnIndex2 = app.util2.AppUtils.findColumnIndex(statement, "seq");
        int findColumnIndex3 = app.util2.AppUtils.findColumnIndex(statement, "from");
        int findColumnIndex4 = app.util2.AppUtils.findColumnIndex(statement, "to");
        b6.c_2 foreignKeys = com.bumptech.glide.c_2.d();
        while (statement.p()) {
            foreignKeys.add(new i1.f_2((int) statement.getLong(findColumnIndex), (int) statement.getLong(findColumnIndex2), statement.f(findColumnIndex3), statement.f(findColumnIndex4)));
        }
        return a6.m_2.T(com.bumptech.glide.c_2.c(foreignKeys));
    }

    public static final i1.i_2 readIndexInfo(k1.a_2 connection, String indexName, boolean unique) {
        k1.c_2 statement = connection.s("PRAGMA index_xinfo(`" + indexName + "`)");
        try {
            int findColumnIndex = app.util2.AppUtils.findColumnIndex(statement, "seqno");
            int findColumnIndex2 = app.util2.AppUtils.findColumnIndex(statement, "cid");
            int findColumnIndex3 = app.util2.AppUtils.findColumnIndex(statement, "name");
            int findColumnIndex4 = app.util2.AppUtils.findColumnIndex(statement, "desc");
            if (findColumnIndex != -1 && findColumnIndex2 != -1 && findColumnIndex3 != -1 && findColumnIndex4 != -1) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                while (statement.p()) {
                    // Negative column ids belong to the row id, not to a column
                    if (((int) statement.getLong(findColumnIndex2)) >= 0) {
                        int i = (int) statement.getLong(findColumnIndex);
                        String columnName = statement.f(findColumnIndex3);
                        String order = statement.getLong(findColumnIndex4) > 0 ? "DESC" : "ASC";
                        linkedHashMap.put(Integer.valueOf(i), columnName);
                        linkedHashMap2.put(Integer.valueOf(i), order);
                    }
                }
                Iterable sortedColumns = a6.m_2.U(linkedHashMap.entrySet(), new b1.o_2(4));
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(sortedColumns));
                Iterator it = sortedColumns.iterator();
                while (it.hasNext()) {
                    arrayList.add((String) ((Map.Entry) it.next()).getValue());
                }
                List columns = a6.m_2.X(arrayList);
                Iterable sortedOrders = a6.m_2.U(linkedHashMap2.entrySet(), new b1.o_2(5));
                ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(sortedOrders));
                Iterator it2 = sortedOrders.iterator();
                while (it2.hasNext()) {
                    arrayList2.add((String) ((Map.Entry) it2.next()).getValue());
                }
                i1.i_2 tableInfoIndex = new i1.i_2(indexName, unique, columns, a6.m_2.X(arrayList2));
                SqlBuilder.closeFinally(statement, null);
                return tableInfoIndex;
            }
            SqlBuilder.closeFinally(statement, null);
            return null;
        } catch (Throwable th) {
            SqlBuilder.closeFinally(statement, th);
            throw th;
        }
    }

    public static final void clearRange(Object[] objArr, int fromIndex, int toIndex) {
        objArr.getClass();
        while (fromIndex < toIndex) {
            objArr[fromIndex] = null;
            fromIndex++;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
