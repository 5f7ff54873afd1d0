package app.listeners;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.lifecycle.j_2;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import app.alert.DialogHost;
import app.alert.DialogParams;
import app.binding.DialogInputBinding;
import app.binding.DialogInputHolder;
import app.core.ValuePair;
import app.coroutines.CoroutinesKt;
import app.dialog.AlertDialogBuilder;
import app.work.MainActivityJob;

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
		// kind 0 launches MainActivityJob for the title. Any other kind opens the notebook
		// password dialog.
		switch (kind) {
			case 0:
				CoroutinesKt.launch(j_2.e(activity), null, new MainActivityJob(activity, title, null, null, 1), 3);
				return;
			default:
				/*showPasswordDialog*/
				ValuePair pair = activity.createPasswordFields(R.string.notebook_password, true);
				DialogInputBinding viewHolder = (DialogInputBinding) pair.first;
				DialogInputHolder inputter = (DialogInputHolder) pair.second;
				AlertDialogBuilder dialogue = new AlertDialogBuilder(activity);
				dialogue.setTitle(R.string.notebook_protect);
				LinearLayout view = activity.createDialogContent(viewHolder);
				((DialogParams) dialogue.params).view = view;
				// Both buttons are created without listeners. The show listener below gets the
				// dialog, the inputs and the title, so it can act once the dialog is shown.
				dialogue.setNegativeButton(R.string.cancel, null);
				dialogue.setPositiveButton(R.string.save, null);
				DialogHost dialog2 = dialogue.create();

				// Registered before show(), so it runs for this showing.
				dialog2.setOnShowListener(new PasswordDialogShowListener(dialog2, inputter, viewHolder, activity, title, 0));

				dialog2.show();
				return;
		}
	}
}
