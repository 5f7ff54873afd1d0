/*
 * A TextWatcher shared by two editors and chosen by kind. Kind 0 debounces typing in a text note:
 * each change removes a pending task from the content view and posts it again 350 ms later. Any
 * other kind writes the trimmed text of one checklist row back into the list's model and marks the
 * note changed. The target and holder fields change type with kind: a TakeNote and a deferred task
 * for kind 0, and an ItemAdapter and an ItemViewHolder otherwise. beforeTextChanged does nothing
 * for either kind.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.soltadex.room.ChecklistItem;
import holders.ItemViewHolder;
import lists.ItemAdapter;
import kotlin.text.StringsKt;

import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.TakeNote;
import kotlin.jvm.internal.Intrinsics;

public final class EditorTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;
    public final Object holder;

    public EditorTextWatcher(int kind, Object target, Object holder) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    private final void discardEdit(Editable editable) {
    }

    private final void discardBefore(int start, int count, int after, CharSequence text) {
    }

    private final void discardChange(int start, int before, int count, CharSequence text) {
    }

    private final void discardAfter(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.kind) {
            case 0:
            default:
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                break;
            default:
                {
                    // Stores the edited checklist item's trimmed text
                    ItemAdapter adapter = (ItemAdapter) this.target;
                    // The holder's current index selects the model item, so the row must be bound
                    // to a valid position when its text changes.
                    int position = ((ItemViewHolder) this.holder).itemIndex();
                    if (editable != null) {
                        String text = StringsKt.trim(editable).toString();
                        // adapter.owner must be a MakeList. Any other owner throws
                        // ClassCastException.
                        BaseNoteActivity activity = (MakeList) adapter.owner;
                        ChecklistItem item = (ChecklistItem) activity.getModel().items.get(position);
                        item.body = text;
                        activity.onNoteChanged();
                        break;
                    }
                    // A null Editable throws IllegalArgumentException and leaves the model
                    // unchanged.
                    Intrinsics.throwIllegalArgument("Required value was null.");
                    break;
                }
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                {
                    // Restarts the delayed task on every change
                    BaseNoteActivity activity = (TakeNote) this.target;
                    View content = activity.getBinding().content;
                    androidx.activity.DeferredTask task = (androidx.activity.DeferredTask) this.holder;
                    content.removeCallbacks(task);
                    // Because the pending task is removed first, the task runs once, 350 ms after
                    // the last change. For example, edits at 0, 100 and 200 ms run it once at 550
                    // ms.
                    activity.getBinding().content.postDelayed(task, 350L);
                    return;
                }
            default:
                return;
        }
    }
}
