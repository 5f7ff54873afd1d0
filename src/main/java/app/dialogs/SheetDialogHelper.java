package app.dialogs;

import android.app.Dialog;

import app.listeners.DialogClickListener;
import app.soltadex.room.NotebookFolderData;

import com.rocla.notas.R;
import com.welvera.soltadex.activities.MainActivity;

import java.util.ArrayList;

/**
 * What the rows of the notebooks sheet do: open a notebook, or show a notebook's options.
 */
public final class SheetDialogHelper {

    public static void openAllNotes(MainActivity activity) {
        activity.openNotebook(false, activity.getString(R.string.notebook_all), -1L);
    }

    public static void openUnfiledNotes(MainActivity activity) {
        activity.openNotebook(false, activity.getString(R.string.notebook_unfiled), 0L);
    }

    public static void openFolder(MainActivity activity, long id) {
        activity.openNotebook(true, null, id);
    }

    // The options are keyed as DialogClickListener type 0 expects them.
    public static void showFolderOptions(Dialog sheet, NotebookFolderData folder, MainActivity activity) {
        sheet.dismiss();
        ArrayList<z5.e_2> options = new ArrayList<>();
        options.add(new z5.e_2(activity.getString(R.string.notebook_rename), "rename"));
        options.add(new z5.e_2(activity.getString(R.string.wallpaper_custom), "wallpaper"));
        if (!folder.wallpaperName.isEmpty()) {
            options.add(new z5.e_2(activity.getString(R.string.wallpaper_remove), "remove_wallpaper"));
        }
        options.add(new z5.e_2(activity.getString(R.string.biometric_unlock), "biometric"));
        options.add(new z5.e_2(activity.getString(R.string.notebook_delete), "delete"));
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (CharSequence) options.get(i).e;
        }
        n4.b_2 builder = new n4.b_2(activity);
        builder.m(R.string.notebook_options);
        builder.h(labels, new DialogClickListener(options, activity, folder, 0));
        builder.f();
    }
}
