/*
 * Serves two roles chosen by the action code. As a two-argument function, code 0 syncs a label
 * checkbox in a LabelListAdapter with the selectedLabels list of SelectLabels, and any other code
 * lays a character style over a range of the TakeNote body. As a click listener, built by the
 * six-argument constructor with code 1, it closes the note picker, lays the note link over the
 * stored range through that same function, flags the note as changed and launches retryLinkSave
 * for it.
 */
package app.listeners;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import app.adapters.LabelListAdapter;

import com.welvera.soltadex.activities.SelectLabels;
import com.welvera.soltadex.activities.TakeNote;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionListener implements Function2, android.view.View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    /**
     * Set only by the six-argument constructor; onClick reads these three fields.
     */
    private android.app.Dialog dialog;
    private int start;
    private int end;

    public SelectionListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    /**
     * A row of the "link to note" picker (LinkNoteDialogCoroutine.kt): a click links the body from
     * start to end to the note id, and has the link saved at once.
     */
    public SelectionListener(android.app.Dialog dialog, TakeNote note, int start, int end, String title, long id) {
        this(1, note, new android.text.style.URLSpan("rose://note/" + id));
        this.dialog = dialog;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(android.view.View view) {
        TakeNote note = (TakeNote) first;
        // The picker closes before the span is applied and the change is signalled; the save runs
        // afterwards in the note's coroutine scope.
        dialog.dismiss();
        invoke(start, end);
        note.onNoteChanged();
        String url = ((android.text.style.URLSpan) second).getURL();
        note.launch((scope, continuation) -> LinkSaveRetryJobKt.retryLinkSave(note, start, end, url, (kotlin.coroutines.Continuation) continuation));
    }

    @Override // Function2
    public final Object invoke(Object firstArgument, Object secondArgument) {
        switch (action) {
            case 0:
                // Action 0: first is a LabelListAdapter and second a SelectLabels; firstArgument is a list
                // position and secondArgument whether that label is now checked.
                int position = ((Integer) firstArgument).intValue();
                boolean checked = ((Boolean) secondArgument).booleanValue();
                // A position of -1 is skipped, since it cannot index the adapter list.
                if (position != -1) {
                    String label = (String) ((LabelListAdapter) first).getCurrentList().get(position);
                    if (checked) {
                        ArrayList<String> selected = ((SelectLabels) second).selectedLabels;
                        if (selected == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selectedLabels");
                            throw null;
                        }
                        // Checking adds the label only if absent, so repeated checks leave no
                        // duplicates; unchecking removes one occurrence and does nothing if the
                        // label is absent.
                        if (!selected.contains(label)) {
                            ArrayList<String> selectedList = ((SelectLabels) second).selectedLabels;
                            if (selectedList == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("selectedLabels");
                                throw null;
                            }
                            selectedList.add(label);
                        }
                    } else {
                        ArrayList<String> removalList = ((SelectLabels) second).selectedLabels;
                        if (removalList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selectedLabels");
                            throw null;
                        }
                        removalList.remove(label);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any other action: first is a TakeNote and second the style to put over the body
                // range from firstArgument to secondArgument.
                CharacterStyle characterStyle = (CharacterStyle) second;
                int spanStart = ((Integer) firstArgument).intValue();
                int spanEnd = ((Integer) secondArgument).intValue();
                Spannable text = ((TakeNote) first).getBinding().bodyInput.getText();
                if (text != null) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge of the range
                    // outside the style.
                    text.setSpan(characterStyle, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return Unit.INSTANCE;
        }
    }
}
