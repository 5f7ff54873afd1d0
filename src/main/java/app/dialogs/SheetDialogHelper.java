/*
 * Static entry points for the main screen's notebooks sheet and its selection actions. Database
 * reads run in the block passed to repository.launch, and their results come back through
 * runOnUiThread before any view or dialog is touched. The work done on a choice is left to
 * DialogClickListener and NotebookDialogShowListener. Each is given the data and a type number
 * that selects which action it performs.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.backup2.NoteRepository;
import app.listeners.BaseNoteActivity;
import app.listeners.DialogClickListener;
import app.listeners.NotebookDialogShowListener;
import app.soltadex.room.NotebookFolderData;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * What the rows of the notebooks sheet do: open a notebook, show a notebook's options, or make a
 * new one; and the notebook picker for the selected notes.
 */
public final class SheetDialogHelper {

    // A notebook with a password shows its notes, its wallpaper behind them, once the password (or
    // biometrics, where on) is given.
    public static void openFolder(MainActivity activity, long id) {
        NoteRepository repository = activity.getModel();
        repository.launch((scope, continuation) -> {
            // The folder is read by id at the moment of opening. A null result, such as for a
            // notebook no longer in the database, opens nothing and shows no message.
            NotebookFolderData folder = repository.database.getNoteDao().getFolder(id);
            if (folder != null) {
                // The wallpaper is loaded inside the launched block, before the switch to the UI
                // thread, so the UI thread only sets the drawable.
                Drawable wallpaper = BaseNoteActivity.wallpaper(activity.getApplication(), folder.wallpaperName);
                activity.runOnUiThread(() -> {
                    // One open action serves both paths. It runs directly for a notebook without a
                    // password, or it is handed to requestPassword to run later.
                    Function0 open = () -> {
                        activity.openNotebook(true, folder.name, id);
                        // Set after openNotebook, so the notebook's wallpaper replaces the
                        // container's background. If wallpaper returned null, setBackground clears
                        // the background.
                        activity.binding.fragmentContainer.setBackground(wallpaper);
                        return Unit.INSTANCE;
                    };
                    // An empty hash marks a notebook without a password. passwordHash is
                    // dereferenced, so it must not be null.
                    if (folder.passwordHash.isEmpty()) {
                        open.invoke();
                    } else {
                        activity.requestPassword(folder, open, true);
                    }
                });
            }
            return Unit.INSTANCE;
        });
    }

    // Asks for the new notebook's name; its save button (MultiActionClickListener 0) goes on.
    public static void newNotebook(MainActivity activity) {
        // The casts below rely on createInputField returning the TextInputLayout as first and its
        // edit text as second.
        Pair field = activity.createInputField(R.string.notebook_name, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.notebook_new);
        builder.setView(activity.wrapInLayout((View) field.getFirst()));
        builder.setNegativeButton(R.string.cancel, null);
        // No listener is given to the save button here, because an AlertDialog dismisses itself
        // after a button listener given this way. This leaves the show listener free to take over
        // the button and decide when the dialog closes.
        builder.setPositiveButton(R.string.save, null);
        AlertDialog dialog = builder.create();
        // Set before show, so it runs on the first showing, when the dialog's buttons exist.
        dialog.setOnShowListener(new NotebookDialogShowListener(dialog, (TextInputEditText) field.getSecond(), (TextInputLayout) field.getFirst(), activity, 0));
        dialog.show();
    }

    /**
     * Moves the selected notes: the notebooks under a first row for none, the password first for a
     * protected one (DialogClickListener 1).
     */
    public static void moveSelectedNotes(MainActivity activity) {
        NoteRepository repository = activity.getModel();
        // The ids are copied into a new primitive array on the calling thread, so a later change
        // to the selection does not change which notes move.
        long[] ids = repository.selection.ids.stream().mapToLong(Long::longValue).toArray();
        repository.launch((scope, continuation) -> {
            List<NotebookFolderData> folders = repository.folders();
            activity.runOnUiThread(() -> {
                // One extra slot: row 0 is the unfiled choice, and row i above 0 names
                // folders.get(i - 1). For example, three notebooks give four rows.
                CharSequence[] names = new CharSequence[folders.size() + 1];
                names[0] = activity.getString(R.string.notebook_unfiled);
                for (int i = 0; i < folders.size(); i++) {
                    names[i + 1] = folders.get(i).name;
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.notebook_move);
                // The listener is given the same folder list the names were built from, so the row
                // positions and folders stay aligned.
                builder.setItems(names, new DialogClickListener(folders, activity, ids, 1));
                builder.show();
            });
            return Unit.INSTANCE;
        });
    }

    // The options are keyed as DialogClickListener type 0 expects them.
    public static void showFolderOptions(Dialog sheet, NotebookFolderData folder, MainActivity activity) {
        // The sheet is dismissed before the options dialog is built and shown.
        sheet.dismiss();
        // Each pair is a label followed by a key. Positions shift with the optional wallpaper row:
        // "biometric" is third without a wallpaper and fourth with one.
        ArrayList<Pair> options = new ArrayList<>();
        options.add(new Pair(activity.getString(R.string.notebook_rename), "rename"));
        options.add(new Pair(activity.getString(R.string.wallpaper_custom), "wallpaper"));
        if (!folder.wallpaperName.isEmpty()) {
            options.add(new Pair(activity.getString(R.string.wallpaper_remove), "remove_wallpaper"));
        }
        options.add(new Pair(activity.getString(R.string.biometric_unlock), "biometric"));
        options.add(new Pair(activity.getString(R.string.notebook_delete), "delete"));
        // The labels are copied in the order of options, so a click on row i stands for
        // options.get(i).
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (CharSequence) options.get(i).getFirst();
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.notebook_options);
        builder.setItems(labels, new DialogClickListener(options, activity, folder, 0));
        builder.show();
    }
}
