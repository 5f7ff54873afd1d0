/*
 * A View.OnClickListener for the note screen's toolbar buttons, where the constructor's mode picks
 * the action. The modes go back, expand or collapse the extra actions, show a reminder list
 * dialog, finish the activity, or launch NoteExitCoroutine in its lifecycle scope.
 */
package app.listeners;

import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rocla.notas.R;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class NoteToolbarClickHandler implements View.OnClickListener {
    public final int mode;
    public final BaseNoteActivity activity;

    public NoteToolbarClickHandler(BaseNoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // Toggles the extra actions with an animated transition
                activity.expanded = !activity.expanded;
                LinearLayout barLayout = activity.getBinding().container;
                TransitionSet transition = new AutoTransition();
                transition.setDuration(180);
                // beginDelayedTransition must run before the visibility change so that the layout
                // change is animated. The icon rotation uses the same 180 ms so both end together.
                TransitionManager.beginDelayedTransition(barLayout, transition);
                activity.getBinding().expandedContent.setVisibility(activity.expanded ? View.VISIBLE : View.GONE);
                activity.getBinding().expandIcon.animate()
                        .rotation(activity.expanded ? 180f : 0f)
                        .setDuration(180)
                        .start();
                activity.onExpandedChanged();
                break;
            case 2:
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                // Mode 2 of PermissionDialogClickListener gets the index of whichever reminder
                // option was tapped.
                PermissionDialogClickListener listener = new PermissionDialogClickListener(activity, 2);
                AlertController.AlertParams params = dialogBuilder.P;
                android.content.res.Resources resources = params.mContext.getResources();
                int arrayId = R.array.reminder;
                params.mItems = resources.getTextArray(arrayId);
                params.mOnClickListener = listener;
                dialogBuilder.show();
                break;
            case 3:
                activity.finish();
                break;
            default:
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, new NoteExitCoroutine(activity, null, 2), 3);
                break;
        }
    }
}
