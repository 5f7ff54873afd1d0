package app.util;

import kotlin.collections.EmptyList;

import app.drive.BackupUtils;
import app.drive.DriveClient;
import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;

import app.holder.SqlBuilder;

import app.lock.OneShotCallbacks;

import app.soltadex.room.BaseNote;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.SpanRepresentation;

import app.notes.dao.BaseNoteDao;
import app.notes.dao.NoteQuery;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.core.os.ExecutorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.holder.PromptInfo;
import app.holder.ActivityViewModelProvider;

import com.bumptech.glide.Registry;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.welvera.soltadex.AttachmentDeleteService;
import com.welvera.soltadex.backup.RoseDriveWorker;
import com.welvera.soltadex.room.SoltadexDatabase;
import com.rocla.notas.R;

import kotlin.jvm.functions.Function0;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Ref.BooleanRef;

import result.ParseFailure;
import text.MatchGroupValues;
import text.MatcherMatchResult;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppUtils {

    public static Boolean isWatch = null;
    public static Boolean hasCnGoogle = null;
    public static Boolean isTelevision = null;
    public static Boolean isAutomotive = null;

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

        return enabled && androidx.biometric.BiometricManager.from(context).canAuthenticate(Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public static void authenticate(FragmentActivity activity, String title, final Function0 onSuccess, final Function0 onFailure) {
        activity.getClass();
        title.getClass();

        // Without usable strong biometrics the caller falls back right away
        if (androidx.biometric.BiometricManager.from(activity).canAuthenticate(Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
            onFailure.invoke();
            return;
        }

        final BooleanRef passwordHolder = new BooleanRef();
        final OneShotCallbacks oneShotCallback = new OneShotCallbacks(
                passwordHolder, onSuccess, onFailure);
        int sdk = Build.VERSION.SDK_INT;
        Executor executor = sdk >= Build.VERSION_CODES.P
                ? ContextCompat.getMainExecutor(activity)
                : ExecutorCompat.create(new Handler(activity.getMainLooper()));

        if (executor != null) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            BiometricViewModel viewModel = (BiometricViewModel) new ActivityViewModelProvider(activity).get(BiometricViewModel.class);
            if (viewModel != null) {
                viewModel.mClientExecutor = executor;
                viewModel.mClientCallback = oneShotCallback;
            }
            final String negativeText = activity.getString(R.string.use_pin);

            if (!TextUtils.isEmpty(title)) {
                boolean bAllowDeviceCredentials = app.util2.AppUtils.isDeviceCredentialAllowed(Authenticators.BIOMETRIC_STRONG);
                if (!TextUtils.isEmpty(negativeText) || bAllowDeviceCredentials) {
                    if (!TextUtils.isEmpty(negativeText) && bAllowDeviceCredentials) {
                        Intrinsics.throwIllegalArgument("Negative text must not be set if device credential authentication is allowed.");
                        return;
                    }

                    PromptInfo mPromptInfo = new PromptInfo(1, title, negativeText);

                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                        return;
                    } else if (fragmentManager.isStateSaved()) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
                        return;
                    }

                    BiometricFragment mBiometricFragment = (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");

                    if (mBiometricFragment == null) {
                        mBiometricFragment = new BiometricFragment();
                        androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
                        transaction.doAddOp(0, mBiometricFragment, "androidx.biometric.BiometricFragment", 1);
                        transaction.commitInternal(true);
                        fragmentManager.execPendingActions(true);
                        fragmentManager.forcePostponedTransactions();
                    }

                    // Continuar autenticación usando el biometric fragment
                    final FragmentActivity mClientActivity = mBiometricFragment.getActivity();
                    if (mClientActivity == null) {
                        Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                        return;
                    } else {
                        BiometricViewModel mViewModel = mBiometricFragment.mViewModel;
                        mViewModel.mPromptInfo = mPromptInfo;

                        if (sdk < Build.VERSION_CODES.R) {
                            mViewModel.mCryptoObject = SqlBuilder.createCryptoObject();
                        } else {
                            mViewModel.mCryptoObject = null;
                        }

                        boolean credentialAllowed = mBiometricFragment.isManagingDeviceCredentialButton();
                        BiometricViewModel mViewModel2 = mBiometricFragment.mViewModel;
                        if (credentialAllowed) {
                            mViewModel2.mNegativeButtonTextOverride = mBiometricFragment.getString(R.string.confirm_device_credential_password);
                        } else {
                            mViewModel2.mNegativeButtonTextOverride = null;
                        }

                        if (mBiometricFragment.isManagingDeviceCredentialButton()
                                && androidx.biometric.BiometricManager.from(mClientActivity).canAuthenticate(Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
                            mBiometricFragment.mViewModel.mIsAwaitingResult = true;
                            mBiometricFragment.launchConfirmCredentialActivity();
                        } else if (mBiometricFragment.mViewModel.mIsDelayingPrompt) {
                            mBiometricFragment.mHandler.postDelayed(new BiometricFragment.ShowPromptForAuthenticationRunnable(mBiometricFragment), 600L);
                        } else {
                            mBiometricFragment.showPromptForAuthentication();
                        }

                        return;
                    }
                } else {
                    Intrinsics.throwIllegalArgument("Negative text must be set and non-empty.");
                    return;
                }
            } else {
                Intrinsics.throwIllegalArgument("Title must be set and non-empty.");
                return;
            }
        } else {
            Intrinsics.throwIllegalArgument("Executor must not be null.");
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(application, intent);
        } else {
            application.startService(intent);
        }
    }

    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    }

    public void onAuthenticationError(CharSequence errString) {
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

    public static final void closeWithSuppression(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        com.bumptech.glide.StorageUtils.addSuppressed(cause, closeError);
                    }
                }
            }
        } catch (IOException error) {
            throw sneakyThrow(error);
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
            if (xmlPullParser.next() == XmlPullParser.END_DOCUMENT) {
                break;
            }

            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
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
                            if (xmlPullParser.next() == XmlPullParser.END_DOCUMENT) {
                                break;
                            }

                            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                String childName = xmlPullParser.getName();
                                if (Intrinsics.areEqual(childName, "text")) {
                                    text = xmlPullParser.nextText();
                                    text.getClass();
                                } else if (Intrinsics.areEqual(childName, "checked")) {
                                    String checkedStr = xmlPullParser.nextText();
                                    checked = checkedStr != null ? Boolean.parseBoolean(checkedStr) : false;
                                }
                            } else if (xmlPullParser.getEventType() == XmlPullParser.END_TAG) {
                                if (Intrinsics.areEqual(xmlPullParser.getName(), tag)) {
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

                        String boldStr = xmlPullParser.getAttributeValue(null, "bold");
                        boolean bold = false;
                        if (boldStr != null) {
                            bold = Boolean.parseBoolean(boldStr);
                        }

                        String linkStr = xmlPullParser.getAttributeValue(null, "link");
                        boolean link = false;
                        if (linkStr != null) {
                            link = Boolean.parseBoolean(linkStr);
                        }

                        String italicStr = xmlPullParser.getAttributeValue(null, "italic");
                        boolean italic = false;
                        if (italicStr != null) {
                            italic = Boolean.parseBoolean(italicStr);
                        }

                        String monospaceStr = xmlPullParser.getAttributeValue(null, "monospace");
                        boolean monospace = false;
                        if (monospaceStr != null) {
                            monospace = Boolean.parseBoolean(monospaceStr);
                        }

                        String strikeStr = xmlPullParser.getAttributeValue(null, "strike");
                        boolean strike = false;
                        if (strikeStr != null) {
                            strike = Boolean.parseBoolean(strikeStr);
                        }

                        SpanRepresentation spanRepresentation = new SpanRepresentation(bold, link,
                                italic, monospace, strike, start, end);

                        spans.add(spanRepresentation);
                        continue;
                    default:
                        continue;
                }
            } else if (xmlPullParser.getEventType() == XmlPullParser.END_TAG) {
                if (Intrinsics.areEqual(xmlPullParser.getName(), tagName)) {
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

        EmptyList images = EmptyList.INSTANCE;
        EmptyList audios = images;

        String wallpaperName = "";

        return new BaseNote(0L, type, folder, color, title, pinned, dateCreated, listOfLabels,
                body, spans, checklistItems, images, audios, null, 0L, wallpaperName);
    }

    public static void parseNotes(XmlPullParser xmlPullParser, String tagName, ArrayList notes, Folder folder) throws IOException, XmlPullParserException {
        while (xmlPullParser.next() != XmlPullParser.END_DOCUMENT) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                name.getClass();
                notes.add(parseNote(xmlPullParser, name, folder));
                continue;
            }

            if (xmlPullParser.getEventType() == XmlPullParser.END_TAG && Intrinsics.areEqual(xmlPullParser.getName(), tagName)) {
                break;
            }
        }
    }

    public static ListenableWorker.Result backupToDrive(Application application, boolean forceFreshUpload, boolean includeSettings) {
        application.getClass();

        ReentrantLock lock = RoseDriveWorker.uploadLock;
        if (!lock.tryLock()) {
            DriveSyncState.markChangesDuringUpload(application);
            return new ListenableWorker.Result.Retry();
        }

        char[] password = null;
        File tmp = null;
        try {
            if (!DriveSyncState.isEnabled(application)) {
                return new ListenableWorker.Result.Success(Data.EMPTY);
            }

            Object connectivity = application.getSystemService("connectivity");
            ConnectivityManager manager = connectivity instanceof ConnectivityManager
                    ? (ConnectivityManager) connectivity : null;
            Network activeNetwork;
            NetworkCapabilities caps = manager != null && (activeNetwork = manager.getActiveNetwork()) != null
                    ? manager.getNetworkCapabilities(activeNetwork) : null;

            if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                DriveSyncState.queueWaitingForConnection(application);
                return new ListenableWorker.Result.Retry();
            }

            password = app.util2.AppUtils.decryptBackupPassword(application);
            if (password == null) {
                DriveSyncState.failUpload(application, "Contraseña local inaccesible");
                return new ListenableWorker.Result.Failure();
            }

            DriveSyncState.startUpload(application);

            List scopes = com.bumptech.glide.RoomUtils.singletonList(new Scope("https://www.googleapis.com/auth/drive.file", 1));
            Preconditions.checkArgument(!scopes.isEmpty(), "requestedScopes cannot be null or empty");
            AuthorizationRequest request = new AuthorizationRequest(scopes, null, false, false,
                    null, null, null, false, null, false, 0);
            AuthorizationResult authResult = (AuthorizationResult) com.bumptech.glide.RoomUtils.await(
                    app.util2.AppUtils.getAuthorizationClient(application).authorize(request));
            boolean needsResolution = authResult.getPendingIntent() != null;
            String folderId = authResult.getAccessToken();

            if (needsResolution || folderId == null || folderId.length() == 0) {
                DriveSyncState.requireAuthorization(application);
                return new ListenableWorker.Result.Failure();
            }

            BaseNoteDao dao = SoltadexDatabase.Companion.getDatabase(application).getBaseNoteDao();
            ArrayList notes = BaseNoteDao.toNoteList(
                    (List) com.bumptech.glide.RoomUtils.runInTransaction(dao.database, new NoteQuery(dao, 0, false)));

            if (!forceFreshUpload && DriveSyncState.isBackupUpToDate(application, notes)) {
                DriveSyncState.finishUpload(application);

                SharedPreferences prefs = application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE);
                boolean changedDuringUpload = prefs.getBoolean("changes_during_upload", false);

                prefs.edit().putBoolean("changes_during_upload", false).commit();
                if (changedDuringUpload) {
                    DriveUploadScheduler.instance.scheduleUploadOnChange(application);
                }

                return new ListenableWorker.Result.Success(Data.EMPTY);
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

            SharedPreferences prefs = application.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE);
            boolean changedDuringUpload = prefs.getBoolean("changes_during_upload", false);

            prefs.edit().putBoolean("changes_during_upload", false).commit();

            // Upload again if notes changed while this backup was being written
            if (changedDuringUpload || !DriveSyncState.isBackupUpToDate(application,
                    BaseNoteDao.toNoteList((List) com.bumptech.glide.RoomUtils.runInTransaction(dao.database,
                            new NoteQuery(dao, 0, false))))) {
                DriveUploadScheduler.instance.scheduleUploadOnChange(application);
            }

            return new ListenableWorker.Result.Success(Data.EMPTY);
        } catch (Exception error) {
            // The HTTP status, if any, is taken from the error message
            Pattern statusPattern = Pattern.compile("(?:Google Drive HTTP|Drive session HTTP|Drive HTTP) (\\d{3})");

            String message = error.getMessage();
            if (message == null) {
                message = "";
            }
            Matcher matcher = statusPattern.matcher(message);

            MatcherMatchResult matchResult = matcher.find(0) ? new MatcherMatchResult(matcher, message) : null;

            Integer httpStatus;
            if (matchResult != null) {
                if (matchResult.groupValues == null) {
                    matchResult.groupValues = new MatchGroupValues(matchResult);
                }
                MatchGroupValues groups = matchResult.groupValues;
                httpStatus = StringsKt.toIntOrNull((String) groups.get(1));
            } else {
                httpStatus = null;
            }

            Object systemService = application.getSystemService("connectivity");
            ConnectivityManager cm = systemService instanceof ConnectivityManager
                    ? (ConnectivityManager) systemService : null;
            Network network;
            NetworkCapabilities capabilities = cm != null && (network = cm.getActiveNetwork()) != null
                    ? cm.getNetworkCapabilities(network) : null;

            boolean networkUnavailable;
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                boolean validated = true;
                if (error instanceof UnknownHostException) {
                    Object checkService = application.getSystemService("connectivity");
                    ConnectivityManager checkCM = checkService instanceof ConnectivityManager
                            ? (ConnectivityManager) checkService : null;
                    Network networkNow;
                    NetworkCapabilities capabilitiesNow = checkCM != null && (networkNow = checkCM.getActiveNetwork()) != null
                            ? checkCM.getNetworkCapabilities(networkNow) : null;
                    validated = capabilitiesNow != null && capabilitiesNow.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }

                if (!validated) {
                    networkUnavailable = true;
                } else if (error instanceof ApiException && ((ApiException) error).getStatusCode() == 7) {
                    Object checkService = application.getSystemService("connectivity");
                    ConnectivityManager checkCM = checkService instanceof ConnectivityManager
                            ? (ConnectivityManager) checkService : null;
                    Network networkNow;
                    NetworkCapabilities capabilitiesNow = checkCM != null && (networkNow = checkCM.getActiveNetwork()) != null
                            ? checkCM.getNetworkCapabilities(networkNow) : null;
                    networkUnavailable = !(capabilitiesNow != null && capabilitiesNow.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                } else {
                    networkUnavailable = false;
                }
            } else {
                networkUnavailable = true;
            }

            if (httpStatus != null && httpStatus.intValue() == 401) {
                DriveSyncState.requireAuthorization(application);
                return new ListenableWorker.Result.Failure();
            } else if (networkUnavailable) {
                DriveSyncState.queueWaitingForConnection(application);
                return new ListenableWorker.Result.Retry();
            }

            String reason;
            if (httpStatus != null) {
                reason = "HTTP " + httpStatus;
            } else if (!((error instanceof UnknownHostException) || (error instanceof ConnectException) || (error instanceof SocketTimeoutException))) {
                if (error instanceof ApiException) {
                    reason = application.getString(R.string.google_drive_play_services_error, Integer.valueOf(((ApiException) error).getStatusCode()));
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
                kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(400, 499);
                int status = httpStatus;
                if (400 <= status && status <= range.getLast() && httpStatus.intValue() != 408
                        && httpStatus.intValue() != 429) {
                    return new ListenableWorker.Result.Failure();
                }
            }
            return new ListenableWorker.Result.Retry();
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
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(fileInputStream, null);
            parser.next();
            String name = parser.getName();
            name.getClass();
            return parseNote(parser, name, folder);
        } catch (IOException | XmlPullParserException error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
