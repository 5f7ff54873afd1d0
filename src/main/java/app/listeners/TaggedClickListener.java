/*
 * Acts as the click listener for many dialogs, choosing behavior by `type` and casting `first` and
 * `second` to what each case needs. The cases pick a note and a style for a sticky widget, set the
 * drawing ink color, and move a note into a folder with an optional password prompt. Others create
 * or act on labels, open a note link, change the UI language and run the remote backup options.
 * The default case runs a function at most once through a shared flag. Storage work goes to the
 * NoteRepository, a lifecycle-scoped coroutine, preferences or the upload scheduler.
 */
package app.listeners;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import com.welvera.soltadex.activities.ConfigureWidget;
import com.welvera.soltadex.activities.DrawingActivity;
import com.welvera.soltadex.activities.SelectLabels;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.fragments.Labels;
import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import java.util.List;
import java.util.concurrent.Future;

import app.callbacks.TaggedCallback;
import app.coroutines.BackgroundTask;
import app.dialogs.DialogTask;
import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;
import app.drive.RemoteBackup;
import app.holder.InputHolder;
import app.backup.LabelExistsCallback;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Label;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NotebookFolderData;
import app.notes.dao.LabelCoroutine;
import app.notes.dao.NoteLink;
import app.databinding.SettingsBinding;
import app.util.CoroutineLauncher;
import app.backup2.NoteRepository;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class TaggedClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public TaggedClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                {
                    List notes = (List) first;
                    ConfigureWidget configureWidget = (ConfigureWidget) second;
                    // Entry 0 is not a note and gives id 0. Entries from 1 map to notes[which -
                    // 1]; which = 3 picks notes[2].
                    long noteId = which != 0 ? ((BaseNote) notes.get(which - 1)).id : 0L;
                    String[] styleNames = {configureWidget.getString(R.string.sticky_gold), configureWidget.getString(R.string.sticky_light),
                            configureWidget.getString(R.string.sticky_dark), configureWidget.getString(R.string.sticky_amoled)};
                    // Parallel to styleNames, so the chosen index picks the style key. Item 0 is
                    // preselected.
                    String[] styles = {"gold", "light", "dark", "amoled"};
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(configureWidget);
                    builder.setTitle(R.string.sticky_choose_style);
                    builder.setSingleChoiceItems((CharSequence[]) styleNames, 0, new WidgetThemeClickListener(configureWidget, noteId, styles));
                    // Both the Cancel button and cancelling the dialog get handlers built with the
                    // ConfigureWidget activity.
                    builder.setNegativeButton(R.string.cancel, new FinishOnClickListener(configureWidget, 0));
                    CancelHandler cancelHandler = new CancelHandler(configureWidget, 0);
                    builder.P.mOnCancelListener = cancelHandler;
                    builder.show();
                    return;
                }
            case 1:
                {
                    DrawingActivity drawingActivity = (DrawingActivity) first;
                    float[] hsv = (float[]) second;
                    DrawingCanvasView canvasView = drawingActivity.canvasView;
                    // Kotlin lateinit check: using the canvas before it is set throws
                    // UninitializedPropertyAccessException.
                    if (canvasView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("canvasView");
                        throw null;
                    }
                    // HSVToColor turns the hue, saturation and value array into an ARGB int with
                    // full alpha.
                    canvasView.setInkColor(Color.HSVToColor(hsv));
                    return;
                }
            case 2:
                {
                    List folders = (List) first;
                    BaseNoteActivity contextHolder = (BaseNoteActivity) second;
                    // Item 0 stands for no folder: which - 1 gives -1, and getOrNull returns null.
                    NotebookFolderData folder = (NotebookFolderData) CollectionsKt.getOrNull(folders, which - 1);
                    if (folder != null && folder.passwordHash.length() != 0) {
                        EditText passwordInput = new EditText(contextHolder);
                        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                        passwordInput.setInputType(129);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(contextHolder);
                        String folderName = folder.name;
                        AlertController.AlertParams params = builder.P;
                        params.mTitle = folderName;
                        params.mView = passwordInput;
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setPositiveButton(R.string.continue_, null);
                        AlertDialog alertDialog = builder.create();
                        // PasswordShowListener takes over the positive button once the dialog is
                        // shown. The note's folder id is not changed on this path.
                        alertDialog.setOnShowListener(new PasswordShowListener(alertDialog, passwordInput, contextHolder, folder, 1));
                        alertDialog.show();
                    } else {
                        // Without a password, the folder id is set directly (0 for the no-folder
                        // entry), the change is reported, and the current color is re-applied.
                        contextHolder.getModel().folderId = folder != null ? folder.id : 0L;
                        contextHolder.onContentChanged();
                        contextHolder.applyColor((NoteColor) contextHolder.getModel().color.getValue(), null);
                    }
                    return;
                }
            case 3:
                {
                    InputHolder inputHolder = (InputHolder) first;
                    SelectLabels selectLabels = (SelectLabels) second;
                    String name = StringsKt.trim(((EditText) inputHolder.input).getText().toString()).toString();
                    // The name is trimmed first, so blank input creates no label.
                    if (name.length() > 0) {
                        Label label = new Label(name);
                        NoteRepository labelStore = (NoteRepository) selectLabels.viewModel.getValue();
                        app.notes.actions.ActionHandler callback = new app.notes.actions.ActionHandler(4, dialog, selectLabels);
                        // The new Label is handled by the repository, and the result goes to an
                        // ActionHandler that holds the dialog and the activity.
                        CoroutineLauncher.launch(labelStore, new LabelCoroutine(labelStore, label, null, 5), callback);
                    }
                    return;
                }
            case 4:
                {
                    List links = (List) first;
                    TakeNote takeNote = (TakeNote) second;
                    // getOrNull makes an index past the end of the links do nothing.
                    NoteLink noteLink = (NoteLink) CollectionsKt.getOrNull(links, which);
                    if (noteLink != null) {
                        coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(takeNote), null, new BackgroundTask(takeNote, noteLink, null, 11), 3);
                    }
                    return;
                }
            case 5:
                {
                    Labels labels = (Labels) first;
                    String label = (String) second;
                    NoteRepository repository = (NoteRepository) labels.viewModel.getValue();
                    // Runs LabelCoroutine for this label name through the repository, with no
                    // result callback.
                    repository.launch(new LabelCoroutine(repository, label, null, 2));
                    return;
                }
            case 6:
                {
                    InputHolder inputHolder = (InputHolder) first;
                    Labels labels = (Labels) second;
                    String name = StringsKt.trim(((EditText) inputHolder.input).getText().toString()).toString();
                    if (name.length() > 0) {
                        Label label = new Label(name);
                        NoteRepository repository = (NoteRepository) labels.viewModel.getValue();
                        // Same flow as case 3, but in the labels fragment, with
                        // LabelExistsCallback receiving the result.
                        LabelExistsCallback callback = new LabelExistsCallback(dialog, labels, 1);
                        CoroutineLauncher.launch(repository, new LabelCoroutine(repository, label, null, 3), callback);
                    }
                    return;
                }
            case 7:
                {
                    String[] languages = (String[]) first;
                    Settings settings = (Settings) second;
                    dialog.dismiss();
                    String selected = languages[which];
                    // The stored language is normalized: null, or any value outside the three
                    // supported codes, counts as "system". Example: a stored "fr" becomes
                    // "system", so choosing "system" changes nothing.
                    String stored = PreferenceManager.getDefaultSharedPreferences(settings.requireContext())
                            .getString("uiLanguage", "system");
                    String current = null;
                    if (stored != null) {
                        if (com.bumptech.glide.StorageUtils.setOf(new String[]{"system", "es", "en"}).contains(stored)) {
                            current = stored;
                        }
                        if (current == null) {
                            current = "system";
                        }
                    } else {
                        current = "system";
                    }
                    if (!Intrinsics.areEqual(selected, current)) {
                        Context context = settings.requireContext();
                        String language = languages[which];
                        if (com.bumptech.glide.StorageUtils.setOf(new String[]{"system", "es", "en"}).contains(language)) {
                            // commit() writes synchronously and reports success, so the activity
                            // is recreated only after the new language is stored. A failed write
                            // leaves the UI as it is.
                            if (PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putString("uiLanguage", language).commit()) {
                                settings.requireActivity().recreate();
                            }
                        } else {
                            // A selected code outside the supported set throws instead of being
                            // stored.
                            Intrinsics.throwIllegalArgument("Failed requirement.");
                        }
                    }
                    return;
                }
            case 8:
                {
                    Settings settings = (Settings) first;
                    SettingsBinding preference = (SettingsBinding) second;
                    // Options by index: 0 and 1 queue an upload now, passing whether 0 was chosen;
                    // 2 toggles including images and requests an upload; 3 starts a restore; any
                    // higher index turns sync off.
                    if (which != 0 && which != 1) {
                        if (which != 2) {
                            if (which != 3) {
                                DriveSyncState.setEnabled(settings.requireContext(), false);
                                DriveUploadScheduler scheduler = DriveUploadScheduler.instance;
                                Application application = settings.requireActivity().getApplication();
                                // The lock on the scheduler instance covers clearing the pending
                                // upload and cancelling every named unique work.
                                synchronized (scheduler) {
                                    Future pendingTask = DriveUploadScheduler.pendingUpload;
                                    if (pendingTask != null) {
                                        // cancel(false) does not interrupt an upload already
                                        // running; only one not yet started is stopped.
                                        pendingTask.cancel(false);
                                    }
                                    DriveUploadScheduler.pendingUpload = null;
                                    // Cancel every scheduled backup job
                                    androidx.work.impl.WorkManagerImpl workManager = androidx.work.impl.WorkManagerImpl.getInstance(application);
                                    workManager.cancelUniqueWork("Notas Drive encrypted uploads v2");
                                    workManager.cancelUniqueWork("Rose Google Drive encrypted daily backup");
                                    workManager.cancelUniqueWork("Rose Google Drive encrypted uploads");
                                    workManager.cancelUniqueWork("Rose Google Drive encrypted first backup");
                                    workManager.cancelUniqueWork("Rose Google Drive encrypted changed notes");
                                    workManager.cancelUniqueWork("Notas encrypted daily backup");
                                    workManager.cancelUniqueWork("Auto Backup");
                                    DriveSyncState.cancelUpload(application);
                                }
                                // After sync is stopped, the backup vault preferences are wiped
                                // entirely and the row is refreshed.
                                settings.requireContext().getSharedPreferences("notas_backup_vault", Context.MODE_PRIVATE).edit().clear().apply();
                                settings.updateDriveRow(preference);
                            } else {
                                // The restore runs as a suspend call in the view lifecycle scope,
                                // so it is cancelled when the fragment's view is destroyed.
                                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(settings.getViewLifecycleOwner()), null, (scope, continuation) -> DialogTask.Companion.restoreFromDrive(settings, continuation), 3);
                            }
                        } else {
                            // Reads the flag with default false and writes its negation, so the
                            // first press turns images on.
                            boolean includeImages = PreferenceManager.getDefaultSharedPreferences(settings.requireContext())
                                    .getBoolean("notas_auto_include_images_v1", false);
                            PreferenceManager.getDefaultSharedPreferences(settings.requireContext()).edit()
                                    .putBoolean("notas_auto_include_images_v1", !includeImages).apply();
                            Application application = settings.requireActivity().getApplication();
                            DriveUploadScheduler.requestUpload(application);
                            settings.updateDriveRow(preference);
                        }
                    } else {
                        DriveUploadScheduler scheduler = DriveUploadScheduler.instance;
                        Application application = settings.requireActivity().getApplication();
                        // The toast appears only when uploadNow reports that it queued the upload.
                        if (scheduler.uploadNow(application, which == 0)) {
                            Toast.makeText(settings.requireContext(), R.string.sync_queued, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
            case 9:
                {
                    List backups = (List) first;
                    Settings settings = (Settings) second;
                    // `which` indexes the backups directly. Access is requested first, and the
                    // chosen backup travels with the callback.
                    RemoteBackup backup = (RemoteBackup) backups.get(which);
                    settings.requestAccess(false, new TaggedCallback(6, settings, backup));
                    return;
                }
            default:
                {
                    Ref.BooleanRef handled = (Ref.BooleanRef) first;
                    Function0 action = (Function0) second;
                    // The shared BooleanRef lets the action run at most once, even if this
                    // listener is clicked again.
                    if (!handled.element) {
                        handled.element = true;
                        action.invoke();
                    }
                    return;
                }
        }
    }
}
