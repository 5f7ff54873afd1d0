/*
 * Dialog button handler for a note-editing activity whose kind selects one action: opening this
 * app's system settings page, asking for exact alarm access, saving or discarding by button index,
 * finishing the activity, requesting notification or microphone permission, or launching an exit
 * coroutine. Each branch acts only on the held activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import coroutines.CoroutineUtils;
import app.backup2.NoteViewModel;
import app.viewmodels.NoteViewModelTask;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
	public final BaseNoteActivity holder;
	public final int kind;

	public PermissionDialogClickListener(BaseNoteActivity holder, int kind) {
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0:
				/*goToSettings*/
				final BaseNoteActivity context = this.holder;

				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				// The package: URI scopes the settings page to this app instead of the list of all
				// apps.
				Uri packageUri = Uri.parse("package:" + context.getPackageName());

				intent.setData(packageUri);
				context.startActivity(intent);
				return;
			case 1:
				/*goToExactSettings*/
				final BaseNoteActivity activity = this.holder;

				Intent alarmIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
				Uri alarmPackageUri = Uri.parse("package:" + activity.getPackageName());

				alarmIntent.setData(alarmPackageUri);
				// Started for a result, so the outcome returns to the activity's onActivityResult
				// tagged with request code 37.
				activity.startActivityForResult(alarmIntent, 37);
				return;
			case 2:
				final BaseNoteActivity noteActivity = this.holder;

				// which is the clicked index: 0 saves the note, 1 launches a NoteViewModelTask in
				// a lifecycle scope taken from the model, and any other value does nothing.
				if (which != 0) {
					if (which == 1) {
						NoteViewModel model = noteActivity.getModel();
						model.getClass();
						CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(model), null, new NoteViewModelTask(model, null, 2), 3);
					}
				} else {
					noteActivity.save();
				}
				return;
			case 3:
				/*exit*/
				final BaseNoteActivity closingActivity = this.holder;
				closingActivity.finish();
				return;
			case 4:
				/*requestNotificationPermission*/
				final BaseNoteActivity notificationActivity = this.holder;
				// The reply arrives in onRequestPermissionsResult with this request code, 32 here
				// and 36 for audio, which lets the activity tell the two requests apart.
				notificationActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 32);
				return;
			case 5:
				/*requestPermission*/
				final BaseNoteActivity audioActivity = this.holder;
				audioActivity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 36);
				return;

			default:
				// Any kind above 5 launches NoteExitCoroutine in the activity's lifecycle scope
				// instead of finishing directly.
				CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(holder), null, new NoteExitCoroutine(holder, null, 0), 3);
		}
	}
}
