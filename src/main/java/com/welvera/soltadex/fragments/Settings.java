/*
 * Runs the settings screen: onViewCreated binds every row, observes the repository's live
 * preferences and progress, and wires click listeners that open pickers, dialogs or links. Backup
 * export and import go through document pickers whose results return to onActivityResult, which
 * asks for a password with showPasswordDialog and then launches the work in the view lifecycle's
 * scope. Drive backup uses requestAccess; a needed consent goes through activityLauncher, which
 * the constructor registers, and onDriveAuthorized resets the stored sync flags and schedules an
 * upload. cleanupTask is built from the binding in onViewCreated, run again in onResume and after
 * authorization, and cleared in onDestroyView.
 */
package com.welvera.soltadex.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.fragment.app.ThrowHelpers;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.StorageUtils;
import com.google.android.material.slider.Slider;
import com.rocla.notas.R;

import app.notes.actions.ActionHandler;
import actions.LambdaObserver;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import kotlin.collections.ArraysKt;

import coroutines.CoroutineUtils;

import databinding.FragmentSettingsBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;
import app.drive.RemoteBackup;

import app.holder.MultiStateHolder;
import holders.PreferenceRow;
import holders.ProgressDialogBinding;

import app.listeners.DialogShowListener;
import listeners.ProgressObserver;

import app.lock.PinStore;

import app.backup2.NoteRepository;

import preferences.PreferenceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import registry.RegistryProvider;

import app.backup.BackupClickListener;
import app.backup.BiometricAccessAction;
import app.backup.ChoiceDialogClickListener;
import app.backup.ImportEndObserver;
import app.backup.DriveAuthCallback;
import app.backup.DriveAuthResultListener;
import app.backup.EncryptedBackupExport;
import app.backup.PinSettingCallback;
import app.backup.SettingsClickListener;
import app.backup.SecurityClickListener;
import app.backup.SettingsOwnerSupplier;
import app.backup.SliderListener;

import app.coroutines.SuspendTask;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Set;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Every row is rebuilt from the binding each time the view is created, so no view state outlives
 * onDestroyView except what the repository and SharedPreferences hold.
 */
public final class Settings extends Fragment {

    /**
     * The repository is resolved on the first getViewModel call and then reused. The two
     * suppliers, indexes 0 and 1, are the owner and factory sources handed to ViewModelLazy.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteRepository.class), new SettingsOwnerSupplier(this, 0), new SettingsOwnerSupplier(this, 1));
    /**
     * Delegates to whatever launcher the shared reference holds when launch is called.
     * requestAccess uses it to start the Drive consent IntentSender.
     */
    public final ActivityResultLauncher activityLauncher;

    public BiometricAccessAction cleanupTask;

    public Settings() {
        // The contract takes IntentSenderRequest input, matching the pending intent that
        // requestAccess receives. Its result goes to DriveAuthResultListener.
        ActivityResultContracts.StartIntentSenderForResult contract = new ActivityResultContracts.StartIntentSenderForResult();
        DriveAuthResultListener callback = new DriveAuthResultListener(this);
        RegistryProvider registryProvider = new RegistryProvider(2, this);
        // The launcher has to be registered before the fragment is created
        if (mState > 1) {
            ThrowHelpers.throwIllegalState(this,
                    " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).",
                    "Fragment ");
            throw null;
        }
        // Shared between the pre-attach listener, which fills it, and the lambda below. This lets
        // the final field be assigned now while the real launcher is created later.
        AtomicReference reference = new AtomicReference<>();
        OnPreAttachedListener preAttachListener = new OnPreAttachedListener(this, registryProvider, reference, contract, callback);
        // If the fragment state is already 0 or higher, registration runs at once; otherwise it
        // waits in the pre-attach list until the fragment attaches.
        if (mState >= 0) {
            preAttachListener.onPreAttached();
        } else {
            mOnPreAttachedListeners.add(preAttachListener);
        }
        activityLauncher = input -> ((ActivityResultLauncher) reference.get()).launch(input);
    }

    /**
     * The observer is attached before importBackup starts, so it sees the import's progress from
     * the first update. The BooleanRef is shared with the observer.
     */
    public static final void importFromFile(Settings settings, File file) {
        Application application = settings.requireActivity().getApplication();
        Ref.BooleanRef holder = new Ref.BooleanRef();
        ImportEndObserver observer = new ImportEndObserver(holder, settings, file, application, 0);
        settings.getViewModel().importProgress.observe(settings.getViewLifecycleOwner(), observer);
        // The file is exposed as a content Uri under the authority package name plus ".provider".
        // For example, package com.x gives "com.x.provider". The repository imports from a Uri,
        // not from a File.
        Uri uri = FileProvider.getUriForFile(application, application.getPackageName() + ".provider", file);
        NoteRepository viewModel = settings.getViewModel();
        viewModel.importBackup(uri);
    }

    /**
     * Static and driven by the given binding, so it can refresh the PIN, biometric and delay rows
     * again after they change.
     */
    public static final void updateSecurityItems(Settings settings, app.databinding.SettingsBinding binding) {
        boolean active = PinStore.unlocked;
        boolean pinSet = PinStore.hasPin(settings.requireContext());
        TextView appPin = binding.appPin;
        TextView lockDelay = binding.lockDelay;
        TextView appBiometric = binding.appBiometric;
        appPin.setText(pinSet ? R.string.disable_app_pin : R.string.enable_app_pin);
        // The biometric row only shows when a PIN is set.
        appBiometric.setVisibility(pinSet && androidx.biometric.BiometricManager.from(settings.requireContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS ? View.VISIBLE : View.GONE);
        Context context = settings.requireContext();
        // The stored key is "bio:pin:app". The disable label appears only when that flag is set
        // and authenticating still returns BIOMETRIC_SUCCESS now.
        appBiometric.setText(context.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE).getBoolean("bio:".concat("pin:app"), false)
                && androidx.biometric.BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS ? R.string.disable_app_biometric
                : R.string.enable_app_biometric);
        lockDelay.setVisibility(pinSet ? View.VISIBLE : View.GONE);
        // The stored relock delay in seconds picks its label. 5, 10, 30 and 60 each have their own
        // string, and any other value falls through to the 300 label; for example, 120 shows as
        // lock_delay_300.
        int delay = PinStore.getRelockSeconds(settings.requireContext());
        Object[] args = {settings.getString(delay != 5
                ? delay != 10
                ? delay != 30 ? delay != 60 ? R.string.lock_delay_300 : R.string.lock_delay_60
                : R.string.lock_delay_30 : R.string.lock_delay_10
                : R.string.lock_delay_5)};
        lockDelay.setText(settings.requireContext().getResources().getString(R.string.lock_delay_setting, args));
    }

    /**
     * Opens the link with ACTION_VIEW. When no installed app can handle it, startActivity throws
     * ActivityNotFoundException and a toast is shown instead.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException throwable) {
            Toast.makeText(requireContext(), R.string.install_a_browser, Toast.LENGTH_LONG).show();
        }
    }

    public final NoteRepository getViewModel() {
        return (NoteRepository) this.viewModel.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results without a data Uri are ignored.
        if (resultCode != Activity.RESULT_OK || intent == null) return;
        Uri data = intent.getData();
        if (data == null) return;
        // Request code 20 runs a task on the picked Uri, 21 first asks for the backup password,
        // 22 stores the Uri as the backup location and 23 imports an encrypted backup. Unknown
        // codes do nothing.
        switch (requestCode) {
            // This is the plain import chosen by ImportPlainBackup. The picked Uri and the
            // Application go to the suspend task, which runs in the view lifecycle's scope.
            case 20: {
                Application application = requireActivity().getApplication();
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, new SuspendTask(Settings.this, data, application, null, 7), 3);
                break;
            }
            case 21: {
                // This is the export target from ExportBackup. creating is true, so the dialog
                // asks for a new password and its confirmation, and ActionHandler receives the
                // target Uri.
                showPasswordDialog(true, new ActionHandler(5, Settings.this, data));
                break;
            }
            case 23: {
                // An encrypted backup picked for import: its password is asked, then it is restored.
                Application application = requireActivity().getApplication();
                // creating is false here, so only one field is shown, and the callback receives
                // the entered password as a char array.
                showPasswordDialog(false, password -> {
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, (scope, continuation) -> new EncryptedBackupExport(1, this, application, (char[]) password, data).invokeSuspend(continuation), 3);
                    return Unit.INSTANCE;
                });
                break;
            }
            case 22: {
                // If setBackupLocation throws, scheduling is skipped and a toast explains that the
                // provider is unavailable. Any Exception is caught, not only storage errors.
                try {
                    getViewModel().setBackupLocation(data);
                    DriveUploadScheduler scheduler = DriveUploadScheduler.instance;
                    Application application = requireActivity().getApplication();
                    scheduler.scheduleBackup(application, true);
                } catch (Exception exception) {
                    Toast.makeText(requireContext(), R.string.backup_provider_unavailable, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // With the view gone, onResume finds null and does nothing, so the action never runs
        // against a destroyed binding.
        this.cleanupTask = null;
        mCalled = true;
    }

    @Override
    public final void onResume() {
        // Each resume re-runs the action built in onViewCreated, as long as a view exists.
        mCalled = true;
        BiometricAccessAction cleanupTask = this.cleanupTask;
        if (cleanupTask != null)
            cleanupTask.invoke();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        FragmentSettingsBinding binding = FragmentSettingsBinding.bind(layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false));
        return binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Binds the already inflated view again to reach the same child views.
        FragmentSettingsBinding binding = FragmentSettingsBinding.bind(view);
        // Each option observer calls PinSettingCallback with its own index, so the matching row is
        // redrawn whenever that preference changes.
        getViewModel().preferences.viewOption.observe(getViewLifecycleOwner(), new LambdaObserver(18, new PinSettingCallback(this, binding, 4)));
        getViewModel().preferences.textSizeOption.observe(getViewLifecycleOwner(), new LambdaObserver(19, new PinSettingCallback(this, binding, 0)));
        PreferenceRow languageRow = binding.language;
        languageRow.title.setText(R.string.app_language);
        TextView languageValue = languageRow.value;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A null value, or any code outside system, es and en, falls back to "system". For
        // example, a stored "fr" shows the system-language label.
        String saved = prefs.getString("uiLanguage", "system");
        if (saved == null || !StorageUtils.setOf(new String[]{"system", "es", "en"}).contains(saved)) saved = null;
        if (saved == null) saved = "system";
        languageValue.setText(saved.equals("es") ? getString(R.string.language_spanish) : saved.equals("en") ? getString(R.string.language_english) : getString(R.string.language_system));
        languageRow.row.setOnClickListener(new SettingsClickListener(this, 3));
        getViewModel().preferences.themeOption.observe(getViewLifecycleOwner(), new LambdaObserver(20, new PinSettingCallback(this, binding, 1)));
        getViewModel().preferences.dateFormatOption.observe(getViewLifecycleOwner(), new LambdaObserver(22, new PinSettingCallback(this, binding, 2)));
        // All three sliders start from the repository's current values and share setupSlider's 1
        // to 10 range.
        setupSlider(binding.maxItemsSlider, PreferenceItem.FIRST_SLIDER, getViewModel().preferences.maxItemsInList);
        setupSlider(binding.maxLinesSlider, PreferenceItem.SECOND_SLIDER, getViewModel().preferences.maxLinesInNote);
        setupSlider(binding.maxTitleSlider, PreferenceItem.THIRD_SLIDER, getViewModel().preferences.maxLinesInTitle);

        // Built here because it needs this view's binding; onDestroyView clears it.
        this.cleanupTask = new BiometricAccessAction(this, binding, 0);
        updateDriveRow(binding);
        // Each progress stream gets its own non-cancelable dialog, titled for export or import.
        observeProgress(R.string.exporting_backup, getViewModel().exportProgress);
        observeProgress(R.string.importing_backup, getViewModel().importProgress);
        updateSecurityItems(this, binding);
        // The backup rows pick the file, then onActivityResult carries on by request code.
        view.findViewById(R.id.ExportBackup).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("application/octet-stream").putExtra(Intent.EXTRA_TITLE, "Notas.rnotas"), 21));
        view.findViewById(R.id.ImportBackup).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 23));
        view.findViewById(R.id.ImportPlainBackup).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 20));
        binding.appPin.setOnClickListener(new SecurityClickListener(this, binding, 0));
        binding.appBiometric.setOnClickListener(new SecurityClickListener(this, binding, 1));
        binding.lockDelay.setOnClickListener(new SecurityClickListener(this, binding, 2));
        binding.crashReport.setOnClickListener(new SettingsClickListener(this, 4));
        binding.channel.setOnClickListener(new SettingsClickListener(this, 5));
        binding.website.setOnClickListener(new SettingsClickListener(this, 0));
        binding.sourceCode.setOnClickListener(new SettingsClickListener(this, 1));
        binding.privacyPolicy.setOnClickListener(new SettingsClickListener(this, 2));
        TextView versionView = binding.version;
        versionView.setText(requireContext().getString(R.string.version_label) + " 1.4.28");
        // Changes to the Drive sync state reach DriveAuthCallback for as long as this view lives.
        DriveSyncState.lastChangeTime.observe(getViewLifecycleOwner(), new LambdaObserver(21, new DriveAuthCallback(this, 0)));
    }

    /**
     * secondary and primary are the row's label and Slider. value should lie within the 1 to 10
     * range set here. Changes reach SliderListener together with the preference they belong to.
     */
    public final void setupSlider(MultiStateHolder row, PreferenceItem preference, int value) {
        ((TextView) row.secondary).setText(preference.title());
        Slider slider = (Slider) row.primary;
        slider.setValueTo(10.0f);
        slider.setValueFrom(1.0f);
        slider.setValue(value);
        slider.changeListeners.add(new SliderListener(this, preference));
    }

    /**
     * entries, the shown labels, and values, the stored keys, are parallel by index. The stored
     * value is looked up in values, and its index picks the label. For example, kind 5 with
     * "medium" gives index 1, so the row shows textSize[1]. value must be one of values; otherwise
     * indexOf returns -1 and entries[-1] throws.
     */
    public final void updateListLabelSetting(PreferenceRow row, app.preferences.ChoicePreference preference, String value) {
        row.title.setText(preference.title());
        Context context = requireContext();
        String[] entries;
        // Kind 1 builds date labels at runtime, 5 and 6 read resource arrays, and every other kind
        // uses the view array with list and grid.
        switch (preference.kind) {
            case 1: {
                entries = new String[3];
                entries[0] = context.getString(R.string.none);
                // The sample date is one day ago so the relative option
                // reads like a real past timestamp.
                Date date = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                // Formats the sample date relative to now, so the label describes a day in the
                // past.
                entries[1] = new PrettyTime().format(date);
                // The absolute option shows the long date form.
                entries[2] = DateFormat.getDateInstance(DateFormat.FULL).format(date);
                break;
            }
            case 5:
                entries = context.getResources().getStringArray(R.array.textSize);
                break;
            case 6:
                entries = context.getResources().getStringArray(R.array.theme);
                break;
            default:
                entries = context.getResources().getStringArray(R.array.view);
                break;
        }
        String[] values;
        // The order here must match the entries order above, since the chosen index selects both
        // the label and the value.
        switch (preference.kind) {
            case 1:
                values = new String[]{"none", "relative", "absolute"};
                break;
            case 5:
                values = new String[]{"small", "medium", "large"};
                break;
            case 6:
                values = new String[]{"dark", "light", "amoled", "followSystem"};
                break;
            default:
                values = new String[]{"list", "grid"};
                break;
        }
        int index = ArraysKt.indexOf(values, value);
        String entry = entries[index];
        row.value.setText(entry);
        row.row.setOnClickListener(new ChoiceDialogClickListener(this, preference, entries, index, values));
    }

    public final void observeProgress(int title, androidx.lifecycle.MutableLiveData progress) {
        // Reuses the fragment's cached inflater, creating and caching one if none exists yet,
        // because the dialog layout is inflated outside onCreateView.
        LayoutInflater inflater = mLayoutInflater;
        if (inflater == null) {
            inflater = onGetLayoutInflater(null);
            mLayoutInflater = inflater;
        }
        ProgressDialogBinding progressBinding = ProgressDialogBinding.inflate(inflater);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        RelativeLayout root = progressBinding.root;
        AlertController.AlertParams params = builder.P;
        params.mView = root;
        // The user cannot dismiss the dialog by pressing back or tapping outside it.
        params.mCancelable = false;
        AlertDialog dialog = builder.create();
        FragmentViewLifecycleOwner owner = getViewLifecycleOwner();
        // The dialog is created once per call and handed with its binding to ProgressObserver,
        // which acts on each progress value while the view lifecycle is active.
        ProgressObserver observer = new ProgressObserver(progressBinding, this, dialog, 2);
        progress.observe(owner, new LambdaObserver(23, observer));
    }

    public final void updateDriveRow(app.databinding.SettingsBinding binding) {
        Set keys = DriveSyncState.syncPreferenceKeys;
        boolean enabled = DriveSyncState.isEnabled(requireContext());
        PreferenceRow driveRow = binding.googleDrive;
        driveRow.title.setText(R.string.google_drive_backup);
        Context context = requireContext();
        String summary;
        // Checks run in priority order, and the first match wins: disabled, needs authorization,
        // uploading, waiting for a connection, last failure, queued, last upload time, then
        // pending. For example, with both uploading and last_failure set, the row shows the
        // uploading text.
        if (!enabled) {
            summary = getString(R.string.google_drive_connect);
        } else if (DriveSyncState.needsAuthorization(context)) {
            summary = getString(R.string.google_drive_needs_auth);
        } else if (context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("uploading", false)) {
            summary = getString(R.string.google_drive_uploading);
        } else if (context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("waiting_for_connection", false)) {
            summary = getString(R.string.google_drive_waiting_connection);
        } else if (context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getString("last_failure", null) != null) {
            // The stored failure text fills the placeholder of the error string.
            Object[] args = {context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getString("last_failure", null)};
            summary = requireContext().getResources().getString(R.string.google_drive_upload_error, args);
        } else if (context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getBoolean("queued", false)) {
            summary = getString(R.string.google_drive_queued);
        } else if (DriveSyncState.getLastUploadTime(context) > 0L) {
            // A short date and time.
            Object[] args = {DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(DriveSyncState.getLastUploadTime(context)))};
            summary = requireContext().getResources().getString(R.string.google_drive_last_upload, args);
        } else {
            summary = getString(R.string.google_drive_pending);
        }
        // When the last backup size is above zero, the summary is followed by a middle dot and the
        // short size. A size of 0 shows the summary alone.
        long bytes = context.getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).getLong("last_backup_bytes", 0L);
        driveRow.value.setText(bytes > 0L ? summary + " \u00b7 " + Formatter.formatShortFileSize(context, bytes) : summary);
        // BackupClickListener receives the enabled state read above, so a row drawn while disabled
        // keeps that value until the row is redrawn.
        driveRow.row.setOnClickListener(new BackupClickListener(enabled, this, binding));
    }

    public final void showPasswordDialog(boolean creating, Function1 callback) {
        Context context = requireContext();
        // Sizes below are in dp multiplied by density. For example, at density 2.0 the side
        // padding is 44 px and each field is at least 110 px tall.
        float density = requireContext().getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(context);
        // Stacks the fields, then the warning text.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int sidePadding = (int) (22 * density);
        linearLayout.setPadding(sidePadding, (int) (8 * density), sidePadding, (int) (10 * density));
        EditText passwordText = new EditText(context);
        passwordText.setInputType(129);
        passwordText.setHint(R.string.backup_password);
        passwordText.setSingleLine(true);
        passwordText.setMinHeight((int) (55 * density));
        linearLayout.addView(passwordText);
        // The confirmation field exists only when creating a password (creating true). Otherwise
        // confirmText is null, and the show listener receives it as null.
        EditText confirmText = creating ? new EditText(context) : null;
        if (confirmText != null) {
            confirmText.setInputType(129);
            confirmText.setHint(R.string.confirm_backup_password);
            confirmText.setSingleLine(true);
            confirmText.setMinHeight((int) (55 * density));
            linearLayout.addView(confirmText);
        }
        TextView textView = new TextView(context);
        textView.setText(R.string.backup_password_warning);
        textView.setTextSize(12);
        textView.setPadding(0, (int) (13 * density), 0, 0);
        linearLayout.addView(textView);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(creating ? R.string.create_backup_password : R.string.enter_backup_password);
        builder.P.mView = linearLayout;
        // Neither button gets its own listener here. DialogShowListener, set before show(),
        // receives the dialog, both fields and the callback that takes the password.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.continue_, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(dialog, passwordText, Settings.this, confirmText, callback, 3));
        dialog.show();
    }

    public final void onDriveAuthorized() {
        Set keys = DriveSyncState.syncPreferenceKeys;
        // Enables sync first, then clears the authorization, upload, failure and waiting flags, so
        // updateDriveRow no longer takes one of its earlier branches because of stale values.
        DriveSyncState.setEnabled(requireContext(), true);
        requireContext().getSharedPreferences("rose_google_drive", Context.MODE_PRIVATE).edit()
            .putBoolean("needs_authorization", false)
            .putBoolean("uploading", false)
            .remove("last_failure")
            .remove("waiting_for_connection")
            .apply();
        DriveSyncState.markChanged();
        DriveUploadScheduler scheduler = DriveUploadScheduler.instance;
        Application application = requireActivity().getApplication();
        // Schedules the backup through the same call as the picked-location path in
        // onActivityResult.
        scheduler.scheduleBackup(application, true);
        // Refreshes through the view action only while a view exists; once the view is destroyed
        // the field is null.
        BiometricAccessAction cleanupTask = this.cleanupTask;
        if (cleanupTask != null)
            cleanupTask.invoke();
        Toast.makeText(requireContext(), R.string.google_drive_authorized, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for access to the app's Drive files. onGranted runs once a token is granted; a needed
     * consent is launched through activityLauncher instead. unused is not read.
     */
    public final void requestAccess(boolean unused, Function0 onGranted) {
        // Requests only the drive.file scope.
        List scopes = com.bumptech.glide.RoomUtils.singletonList(new com.google.android.gms.common.api.Scope("https://www.googleapis.com/auth/drive.file", 1));
        com.google.android.gms.tasks.Task task = app.util2.AppUtils.getAuthorizationClient(requireContext()).authorize(new com.google.android.gms.auth.api.identity.AuthorizationRequest(scopes, null, false, false, null, null, null, false, null, false, 0));
        // The result is handled on the main thread. A pending intent means consent is needed and
        // is launched through activityLauncher. A token runs onGranted. If neither is present,
        // nothing happens.
        task.listenerQueue.add(new com.google.android.gms.tasks.TaskListenerEntry(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new app.support.CallbackAdapter(24, result -> {
            com.google.android.gms.auth.api.identity.AuthorizationResult response = (com.google.android.gms.auth.api.identity.AuthorizationResult) result;
            if (response.getPendingIntent() != null) {
                activityLauncher.launch(new androidx.activity.result.IntentSenderRequest(response.getPendingIntent().getIntentSender(), 0, 0));
            } else if (response.getAccessToken() != null) {
                onGranted.invoke();
            }
            return Unit.INSTANCE;
        })));
        // Runs the listener at once if the task has already completed.
        task.flushListeners();
    }

    // Asks before the chosen Drive backup is restored, then for Drive access and its password.
    public final void confirmDriveRestore(RemoteBackup backup) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(R.string.google_drive_restore);
        // Uses the backup's name as the dialog message, so the user sees which backup will be
        // restored.
        builder.P.mMessage = backup.name;
        builder.setNegativeButton(R.string.cancel, null);
        // Drive access is requested only after Continue. TaggedCallback, holding this backup, runs
        // once a token is granted.
        builder.setPositiveButton(R.string.continue_, (dialog, which) -> requestAccess(false, new app.callbacks.TaggedCallback(6, this, backup)));
        builder.show();
    }
}
