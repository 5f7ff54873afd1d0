/*
 * Dialog button handler for notebook actions on the main screen: depending on kind it either
 * starts a coroutine task for the notebook title in the activity's lifecycle scope, or builds and
 * shows a second dialog asking for a notebook password. The title is passed unchanged to whichever
 * task or listener follows.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import coroutines.CoroutineUtils;
import app.room.support.NotebookCreateTask;

import kotlin.Pair;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;
	public final int kind;
	public final String title;

	public MainDialogClickListener(MainActivity activity, String title, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// kind 0 launches NotebookPasswordTask for the title. Any other kind opens the notebook
		// password dialog.
		switch (kind) {
			case 0:
				// The task runs in the activity's lifecycle scope, so it is cancelled when the
				// activity is destroyed rather than outliving it.
				CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new NotebookCreateTask(activity, title, null, null, 1), 3);
				return;
			default:
				/*showPasswordDialog*/
				Pair pair = activity.createInputField(R.string.notebook_password, true);
				// createInputField returns the layout and its edit text as a pair; the layout
				// becomes the dialog body and the edit text is handed on for reading the password.
				TextInputLayout inputLayout = (TextInputLayout) pair.getFirst();
				TextInputEditText input = (TextInputEditText) pair.getSecond();
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
				builder.setTitle(R.string.notebook_protect);
				LinearLayout layout = activity.wrapInLayout(inputLayout);
				// Sets the wrapped field as the dialog's custom view by writing the builder's
				// parameters directly.
				builder.P.mView = layout;
				builder.setNegativeButton(R.string.cancel, null);
				builder.setPositiveButton(R.string.save, null);
				AlertDialog passwordDialog = builder.create();

				// Both buttons got null listeners; the dialog, field, layout, activity and title
				// go to DialogShowListener, which runs once the dialog is shown and its buttons
				// exist.
				passwordDialog.setOnShowListener(new DialogShowListener(passwordDialog, input, inputLayout, activity, title, 0));

				passwordDialog.show();
				return;
		}
	}
}
