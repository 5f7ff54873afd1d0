/*
 * Handles clicks for several dialogs through one OnClickListener. The `type` code chooses the
 * case, and `first`, `second` and `third` are cast to the objects that case needs. The cases cover
 * a notebook options menu, moving selected notes into a notebook, a single-choice picker, opening
 * a link or running a task from a note, renaming a label, the relock delay and the other settings.
 * Many cases either build another dialog, whose positive button is wired by an OnShowListener once
 * shown, or hand the work to a lifecycle scope or the repository, so onClick returns at once.
 */
package app.listeners;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.activities.TakeNote;
import com.welvera.soltadex.fragments.Labels;
import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.BackgroundTask;
import app.holder.InputHolder;
import app.holder.TextHolder;
import app.backup.LabelExistsCallback;
import app.lock.PinStore;
import app.soltadex.room.NotebookFolderData;
import app.notes.dao.LabelRenameTask;
import app.databinding.SettingsBinding;
import app.util.AppUtils;
import app.storage.StoredSetting;
import app.preferences.AppPreferences;
import app.handlers.TaggedCallback;
import app.util.CoroutineLauncher;
import app.backup2.NoteRepository;
import app.viewmodel.SaveSettingCoroutine;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Unlike the sibling listeners, `type` is the last constructor argument.
     */
    public DialogClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                {
                    ArrayList options = (ArrayList) first;
                    MainActivity mainActivity = (MainActivity) second;
                    NotebookFolderData folder = (NotebookFolderData) third;
                    // `which` indexes the options list the caller built. The Pair's second value
                    // is a key string matched against the cases below, and an unknown key does
                    // nothing.
                    switch ((String) ((Pair) options.get(which)).getSecond()) {
                        case "delete":
                            {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity);
                                builder.setTitle(R.string.notebook_delete);
                                String message = mainActivity.getString(R.string.notebook_delete_confirmation, folder.name);
                                builder.P.mMessage = message;
                                builder.setNegativeButton(R.string.cancel, null);
                                // The positive button gets a null listener here. Its handling
                                // comes from the show listener, which receives the dialog, the
                                // activity and the folder once the dialog is shown.
                                builder.setPositiveButton(R.string.notebook_delete, null);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setOnShowListener(new DeleteNotebookShowListener(alertDialog, mainActivity, folder));
                                alertDialog.show();
                                break;
                            }
                        case "remove_wallpaper":
                            {
                                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), null, new ClearWallpaperCoroutine(mainActivity, folder, null, 1), 3);
                                break;
                            }
                        case "rename":
                            {
                                Pair field = mainActivity.createInputField(R.string.notebook_name, false);
                                TextInputLayout inputLayout = (TextInputLayout) field.getFirst();
                                TextInputEditText input = (TextInputEditText) field.getSecond();
                                input.setText(folder.name);
                                CharSequence text = input.getText();
                                // Places the cursor after the prefilled name. Null text gives
                                // position 0.
                                input.setSelection(text != null ? text.length() : 0);
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity);
                                builder.setTitle(R.string.notebook_rename);
                                LinearLayout layout = mainActivity.wrapInLayout(inputLayout);
                                builder.P.mView = layout;
                                builder.setNegativeButton(R.string.cancel, null);
                                builder.setPositiveButton(R.string.save, null);
                                AlertDialog alertDialog = builder.create();
                                // Type 1 of DialogShowListener attaches NameSubmitListener to the
                                // positive button, with the input layout as `first` and the folder
                                // as `third`.
                                alertDialog.setOnShowListener(new DialogShowListener(alertDialog, input, inputLayout, mainActivity, folder, 1));
                                alertDialog.show();
                                break;
                            }
                        case "biometric":
                            {
                                // Each folder gets its own key from a fixed prefix plus its id;
                                // folder id 7 gives "folder:7". The option toggles. An enabled key
                                // is removed at once with no prompt, and only enabling goes
                                // through authenticate.
                                String key = "folder:" + folder.id;
                                if (AppUtils.isBiometricEnabled(mainActivity, key)) {
                                    AppUtils.removeBiometricKey(mainActivity, key);
                                    break;
                                }
                                AppUtils.authenticate(mainActivity, folder.name, new DeferredAction(1, mainActivity, key), new TaggedCallback(2));
                                break;
                            }
                        case "wallpaper":
                            // The folder id is stored on the activity before the picker is
                            // launched. The picker accepts any image MIME type.
                            mainActivity.wallpaperFolderId = folder.id;
                            mainActivity.wallpaperPicker.launch("image/*");
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 1:
                {
                    List folders = (List) first;
                    MainActivity mainActivity = (MainActivity) second;
                    long[] noteIds = (long[]) third;
                    // Entry 0 of this dialog is not a folder, so `which - 1` maps the other
                    // entries onto `folders`. getOrNull turns -1, or any out-of-range index, into
                    // null. Example: which = 2 picks folders[1], while which = 0 gives null and
                    // the action runs with a null folder.
                    NotebookFolderData folder = (NotebookFolderData) CollectionsKt.getOrNull(folders, which - 1);
                    MoveToNotebookAction moveAction = new MoveToNotebookAction(mainActivity, noteIds, folder);
                    if (folder != null) {
                        String password = folder.passwordHash;
                        // Only a folder with a non-blank password hash asks for the password, and
                        // it passes along the action to run afterwards. A null or blank hash, or
                        // no folder, runs the move directly.
                        if (password != null && !StringsKt.isBlank(password)) {
                            mainActivity.requestPassword(folder, moveAction, false);
                            return;
                        }
                    }
                    moveAction.invoke();
                    return;
                }
            case 2:
                {
                    Ref.IntRef selection = (Ref.IntRef) first;
                    TextHolder textHolder = (TextHolder) second;
                    String[] options = (String[]) third;
                    // Stores the chosen index in the shared IntRef, where code holding the same
                    // ref can read it, and shows the matching option text.
                    selection.element = which;
                    ((TextView) textHolder.valueText).setText(options[which]);
                    dialogInterface.dismiss();
                    return;
                }
            case 3:
                {
                    Pair pair = (Pair) first;
                    TakeNote takeNote = (TakeNote) second;
                    Uri uri = (Uri) third;
                    // A non-null pair sends the task to BackgroundTask in the note's lifecycle
                    // scope. Otherwise the URI is opened with an ACTION_VIEW intent.
                    if (pair != null) {
                        coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(takeNote), null, new BackgroundTask(takeNote, pair, null, 10), 3);
                    } else {
                        try {
                            takeNote.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (Exception exception) {
                            Toast.makeText(takeNote, R.string.cant_open_link, Toast.LENGTH_LONG).show();
                        }
                    }
                    return;
                }
            case 4:
                {
                    InputHolder inputHolder = (InputHolder) first;
                    Labels labels = (Labels) second;
                    String oldName = (String) third;
                    // The new name is trimmed, so an empty or whitespace-only entry renames
                    // nothing.
                    String name = StringsKt.trim(((EditText) inputHolder.input).getText().toString()).toString();
                    if (name.length() > 0) {
                        NoteRepository repository = (NoteRepository) labels.viewModel.getValue();
                        LabelExistsCallback callback = new LabelExistsCallback(dialogInterface, labels, 0);
                        // The rename runs through the repository, and LabelExistsCallback handles
                        // its result with access to the dialog and the fragment.
                        CoroutineLauncher.launch(repository, new LabelRenameTask(repository, oldName, name, null, 5), callback);
                    }
                    return;
                }
            case 5:
                {
                    Settings settings = (Settings) first;
                    int[] choices = (int[]) second;
                    SettingsBinding preference = (SettingsBinding) third;
                    Context context = settings.requireContext();
                    // `choices` is parallel to the shown list, so `which` picks the seconds
                    // directly. A value outside PinStore's allowed set throws
                    // IllegalArgumentException, and nothing is saved or dismissed.
                    int seconds = choices[which];
                    if (PinStore.ALLOWED_RELOCK_SECONDS.contains(seconds)) {
                        context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).edit().putInt("app:relock_seconds", seconds)
                                .apply();
                        // The security rows are refreshed from the new value right after it is
                        // written with apply().
                        Settings.updateSecurityItems(settings, preference);
                        dialogInterface.dismiss();
                    } else {
                        Intrinsics.throwIllegalArgument("Failed requirement.");
                    }
                    return;
                }
            default:
                {
                    String[] values = (String[]) first;
                    StoredSetting storageProvider = (StoredSetting) second;
                    Settings settings = (Settings) third;
                    // The dialog is cancelled before the chosen value is read and saved.
                    dialogInterface.cancel();
                    String value = values[which];
                    // The theme setting is saved directly and the activity recreated. Other
                    // settings are set through the repository with no recreate.
                    if (storageProvider.equals(StoredSetting.THEME)) {
                        AppPreferences.Companion shared = AppPreferences.Companion;
                        Application application = settings.requireActivity().getApplication();
                        shared.getInstance(application).save(storageProvider, value);
                        // recreate() rebuilds the activity so the saved theme is applied.
                        settings.requireActivity().recreate();
                    } else {
                        NoteRepository repository = settings.getViewModel();
                        repository.launch(new SaveSettingCoroutine(repository, storageProvider, value, null));
                    }
                    return;
                }
        }
    }
}
