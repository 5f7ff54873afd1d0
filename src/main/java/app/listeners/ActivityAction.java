/*
 * Maps an integer kind to one action on a note-editing activity and runs it when invoked. The
 * actions include opening pickers, the recorder or the drawing screen for a result, prompting for
 * a PIN or biometric unlock, requesting runtime permissions, moving the note to another folder and
 * finishing, or removing a note's lock. Each instance holds only the activity and the kind, and
 * the activity's model supplies the note id, labels, folder and storage roots. Kind 1 builds a
 * second instance of kind 20 as its unlock action, so a successful unlock runs the default branch.
 * Every branch returns Unit, so an instance fits wherever a Kotlin no-argument function is
 * expected.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DialogTask;
import app.util.AppUtils;
import app.handlers.TaggedCallback;
import app.lock.PinPromptAction;
import app.lock.PinSecurity;
import app.lock.PinStore;
import app.holder.ColorClickListener;
import app.holder.ColorPickerBinding;
import app.views.DialogClickListener;
import app.soltadex.room.Folder;
import app.soltadex.room.NoteColor;
import app.backup2.NoteViewModel;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import app.widget.WidgetUpdater;
import adapters.ColorAdapter;
import coroutines.CoroutineUtils;

import com.welvera.soltadex.activities.DrawingActivity;
import com.welvera.soltadex.activities.RecordAudio;
import com.welvera.soltadex.activities.SelectLabels;
import com.welvera.soltadex.activities.TakeNote;
import com.rocla.notas.R;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * One Function0 per action on the note screen, chosen by kind. Any kind not listed below, including
 * 20, runs the default branch that removes the note's lock.
 */
public final class ActivityAction implements Function0 {
    /**
     * Selects the branch in invoke. It is final, so a given instance performs the same action
     * every time it runs.
     */
    public final int kind;
    public final BaseNoteActivity activity;

    public ActivityAction(BaseNoteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    BaseNoteActivity activity = this.activity;
                    Intent intent = new Intent(activity, SelectLabels.class);
                    // Passes the note's current labels to the label screen. Its result comes back
                    // to the activity under request code 33.
                    intent.putStringArrayListExtra("SELECTED_LABELS", (ArrayList) activity.getModel().labels.getValue());
                    activity.startActivityForResult(intent, 33);
                    break;
                }
            case 1:
                {
                    BaseNoteActivity activity = this.activity;
                    // The same key is used to check for biometrics and is given to the PIN prompt,
                    // so both act on one note's lock entry.
                    String key = PinStore.noteKey(activity.getModel().id);
                    // Kind 20 removes the lock once the note has been unlocked
                    ActivityAction onUnlocked = new ActivityAction(activity, 20);
                    TaggedCallback onCancel = new TaggedCallback(4);
                    PinPromptAction pinPrompt = new PinPromptAction(activity, onCancel, key, onUnlocked);
                    // With biometrics enabled for this key, authenticate receives both the kind 20
                    // action and the PIN prompt. Without biometrics, the PIN prompt runs at once.
                    if (AppUtils.isBiometricEnabled(activity, key)) {
                        String title = activity.getString(R.string.biometric_unlock);
                        AppUtils.authenticate(activity, title, onUnlocked, pinPrompt);
                    } else {
                        pinPrompt.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    BaseNoteActivity activity = this.activity;
                    // An empty note is refused with a toast. A note with content goes on to PIN
                    // creation, and ActivityCallback kind 8 is handed to that prompt.
                    if (!activity.getModel().hasContent()) {
                        Toast.makeText(activity, R.string.notas_add_content_before_lock, Toast.LENGTH_SHORT).show();
                    } else {
                        PinSecurity.promptCreatePin(activity, new ActivityCallback(activity, 8));
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    BaseNoteActivity activity = this.activity;
                    // When RECORD_AUDIO is missing and the system asks for a rationale, a dialog
                    // is shown first and its Continue button runs PermissionDialogClickListener
                    // kind 5. Otherwise the permission is requested directly under code 36.
                    if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        if (activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(R.string.please_grant_soltadex_audio);
                            builder.setNegativeButton(R.string.cancel, null);
                            builder.setPositiveButton(R.string.continue_, new PermissionDialogClickListener((BaseNoteActivity) activity, 5));
                            builder.show();
                        } else {
                            activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 36);
                        }
                    } else if (activity.getModel().audioRoot != null) {
                        activity.startActivityForResult(new Intent(activity, RecordAudio.class), 34);
                    } else {
                        Toast.makeText(activity, R.string.insert_an_sd_card_audio, Toast.LENGTH_LONG).show();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    BaseNoteActivity activity = this.activity;
                    // Before TIRAMISU, POST_NOTIFICATIONS is not checked at all, and
                    // onNotificationsAllowed runs straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            if (activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setMessage(R.string.please_grant_soltadex_notification);
                                builder.setNegativeButton(R.string.cancel, null);
                                builder.setPositiveButton(R.string.continue_, new PermissionDialogClickListener((BaseNoteActivity) activity, 4));
                                builder.show();
                            } else {
                                // This is the direct request with code 32, used when no rationale
                                // is due. The rationale path runs PermissionDialogClickListener
                                // kind 4 instead.
                                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 32);
                            }
                        } else {
                            activity.onNotificationsAllowed();
                        }
                    } else {
                        activity.onNotificationsAllowed();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    BaseNoteActivity activity = this.activity;
                    NoteViewModel model = activity.getModel();
                    // Only the model's folder changes here, and finish() follows immediately, so
                    // whatever runs as the activity closes sees the new folder. Kinds 9 and 10
                    // repeat kinds 7 and 6 exactly.
                    model.folder = Folder.ARCHIVED;
                    activity.finish();
                    break;
                }
            case 6:
                {
                    BaseNoteActivity activity = this.activity;
                    NoteViewModel model = activity.getModel();
                    model.folder = Folder.DELETED;
                    activity.finish();
                    break;
                }
            case 7:
                {
                    BaseNoteActivity activity = this.activity;
                    NoteViewModel model = activity.getModel();
                    model.folder = Folder.NOTES;
                    activity.finish();
                    break;
                }
            case 8:
                {
                    BaseNoteActivity activity = this.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Confirms before deleting forever. The Delete button runs
                    // PermissionDialogClickListener kind 6, and Cancel only closes the dialog.
                    builder.setMessage(R.string.delete_note_forever);
                    builder.setPositiveButton(R.string.delete, new PermissionDialogClickListener((BaseNoteActivity) activity, 6));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                    break;
                }
            case 9:
                {
                    BaseNoteActivity activity = this.activity;
                    NoteViewModel model = activity.getModel();
                    model.folder = Folder.NOTES;
                    activity.finish();
                    break;
                }
            case 10:
                {
                    BaseNoteActivity activity = this.activity;
                    NoteViewModel model = activity.getModel();
                    model.folder = Folder.DELETED;
                    activity.finish();
                    break;
                }
            case 11:
                // Only sets actionRequested to true. This branch does no other work.
                this.activity.getModel().actionRequested.setValue(Boolean.TRUE);
                break;
            case 12:
                {
                    // The backlinks row lists the notes that link to this one.
                    TakeNote note = (TakeNote) this.activity;
                    // The cast means this kind works only on a TakeNote screen; any other
                    // BaseNoteActivity throws ClassCastException. The backlinks dialog is launched
                    // in the activity's lifecycle scope.
                    CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(note), null, (scope, continuation) -> DialogTask.Companion.showBacklinks(note, (kotlin.coroutines.Continuation) continuation), 3);
                    break;
                }
            case 13:
                {
                    BaseNoteActivity activity = this.activity;
                    // Image picking needs imageRoot in the same way audio needs audioRoot. The
                    // picker allows several local, openable images and returns under code 30.
                    if (activity.getModel().imageRoot != null) {
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                        intent.addCategory("android.intent.category.OPENABLE");
                        activity.startActivityForResult(intent, 30);
                    } else {
                        Toast.makeText(activity, R.string.insert_an_sd_card_images, Toast.LENGTH_LONG).show();
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    Activity activity = this.activity;
                    // The drawing screen returns under the same request code 30 as the image
                    // picker of kind 13.
                    activity.startActivityForResult(new Intent(activity, DrawingActivity.class), 30);
                    break;
                }
            case 15:
                {
                    Activity activity = this.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.change_color);
                    // The dialog is created before the adapter because ColorClickListener and
                    // DialogClickListener both take it as an argument.
                    AlertDialog dialog = builder.create();
                    ColorAdapter adapter = new ColorAdapter(new ColorClickListener(dialog, activity));
                    ColorPickerBinding binding = ColorPickerBinding.inflate(activity.getLayoutInflater());
                    ((RecyclerView) binding.list).setAdapter(adapter);
                    ((TextView) binding.button).setOnClickListener(new DialogClickListener(4, dialog, activity));
                    LinearLayout root = (LinearLayout) binding.root;
                    // The picker layout is set directly on the AlertController, with view spacing
                    // turned off, before show() is called.
                    AlertController controller = dialog.controller;
                    controller.mView = root;
                    controller.mViewSpacingSpecified = false;
                    dialog.show();
                    break;
                }
            case 16:
                {
                    Activity activity = this.activity;
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                    // Unlike kind 13, this picks a single local image, makes no imageRoot check,
                    // and returns under code 74.
                    activity.startActivityForResult(intent, 74);
                    break;
                }
            case 17:
                {
                    BaseNoteActivity activity = this.activity;
                    NoteViewModel model = activity.getModel();
                    // Clears the wallpaper, marks the note changed, then reapplies the current
                    // color so the view matches the model.
                    model.wallpaper = "";
                    activity.onNoteChanged();
                    activity.applyColor((NoteColor) activity.getModel().color.getValue(), null);
                    break;
                }
            case 18:
                {
                    BaseNoteActivity activity = this.activity;
                    // Runs NoteExitCoroutine kind 4 in the activity's lifecycle scope, so it is
                    // cancelled when that lifecycle is destroyed.
                    CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, new NoteExitCoroutine(activity, null, 4), 3);
                    break;
                }
            case 19:
                // Closes the screen without changing the note's folder.
                this.activity.finish();
                break;
            default:
                {
                    // Removes the note's lock and its biometric access
                    BaseNoteActivity activity = this.activity;
                    // noteKey(id) gives the same key that kind 1 uses for the prompt, so the PIN
                    // removed here is the one that was checked there.
                    long id = activity.getModel().id;
                    PinStore.removePin(activity, PinStore.noteKey(id));
                    String key = PinStore.noteKey(id);
                    SharedPreferences.Editor editor = activity.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE).edit();
                    // The biometric flag is stored under "bio:" plus the note key in
                    // notas_biometric_access. This is the same entry that BiometricUnlockAction
                    // writes.
                    editor.remove("bio:".concat(key));
                    editor.apply();
                    // Also drops the note from PinStore.unlockedNotes.
                    PinStore.unlockedNotes.clear(id);
                    Application application = activity.getApplication();
                    // Refreshes app widgets for this one note id after the lock data has been
                    // removed.
                    WidgetUpdater.updateWidgets(application, new long[]{activity.getModel().id});
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
