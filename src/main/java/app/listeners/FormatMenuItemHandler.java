/*
 * Runs one text-format action from a note editor's selection menu, chosen by kind, and closes the
 * action mode when one was given. Kinds 0 to 3 and kind 6 wrap the selection in bold, italic,
 * monospace, strikethrough or a background color span through TakeNote.applySpan. Kind 4 hands the
 * selection range to SelectionTask in a coroutine, and kind 5 opens a dialog that asks for a link.
 * Any other kind passes the editor's raw selection bounds to SelectionAction kind 0.
 */
package app.listeners;

import android.graphics.Typeface;
import android.text.style.BackgroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.ActionMode;
import android.widget.EditText;

import com.welvera.soltadex.activities.TakeNote;
import com.rocla.notas.R;

import androidx.appcompat.app.AlertDialog;
import coroutines.CoroutineUtils;
import androidx.appcompat.app.AlertController;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

public final class FormatMenuItemHandler implements Function1 {
    public final int kind;
    public final TakeNote note;
    public final ActionMode mode;

    public FormatMenuItemHandler(TakeNote note, ActionMode mode, int kind) {
        this.kind = kind;
        this.note = note;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object item) {
        int kind = this.kind;
        TakeNote note = this.note;
        Unit unit = Unit.INSTANCE;
        ActionMode mode = this.mode;
        switch (kind) {
            case 0:
                {
                    TakeNote.applySpan(note, new StyleSpan(Typeface.BOLD));
                    // mode may be null, in which case only the span is applied.
                    if (mode != null) {
                        mode.finish();
                    }
                    return unit;
                }
            case 1:
                {
                    TakeNote.applySpan(note, new StyleSpan(Typeface.ITALIC));
                    if (mode != null) {
                        mode.finish();
                    }
                    return unit;
                }
            case 2:
                {
                    TakeNote.applySpan(note, new TypefaceSpan("monospace"));
                    if (mode != null) {
                        mode.finish();
                    }
                    return unit;
                }
            case 3:
                {
                    TakeNote.applySpan(note, new StrikethroughSpan());
                    if (mode != null) {
                        mode.finish();
                    }
                    return unit;
                }
            case 4:
                {
                    // The selection is read before the mode is finished. A null selection launches
                    // nothing, but the mode is still closed.
                    Pair selection = TakeNote.getSelection(note);
                    if (mode != null) {
                        mode.finish();
                    }
                    if (selection != null) {
                        int start = ((Number) selection.getFirst()).intValue();
                        int end = ((Number) selection.getSecond()).intValue();
                        // The task runs in the note's lifecycle scope with the captured start and
                        // end, not with whatever selection exists when it resumes.
                        CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(note), null, new SelectionTask(note, start, end, null), 3);
                    }
                    return unit;
                }
            case 5:
                {
                    // Asks for a link for the selected text
                    Pair selection = TakeNote.getSelection(note);
                    if (mode != null) {
                        mode.finish();
                    }
                    if (selection != null) {
                        int start = ((Number) selection.getFirst()).intValue();
                        int end = ((Number) selection.getSecond()).intValue();
                        CharSequence text = note.getBinding().content.getText();
                        CharSequence sequence;
                        String selected;
                        // subSequence takes start inclusive and end exclusive, so start 2 and end
                        // 7 give five characters. A null editor text gives an empty selected
                        // string.
                        if (text != null && (sequence = text.subSequence(start, end)) != null) {
                            selected = sequence.toString();
                        } else {
                            selected = null;
                        }
                        String empty = "";
                        if (selected == null) {
                            selected = "";
                        }
                        EditText input = new EditText(note);
                        input.setHint("https://");
                        input.setSingleLine(true);
                        input.setInputType(17);
                        input.setText(selected.startsWith("https://") || selected.startsWith("http://") ? selected : empty);
                        AlertDialog.Builder builder = new AlertDialog.Builder(note);
                        builder.setTitle(R.string.link);
                        // The EditText becomes the dialog's custom view through the builder's
                        // params.
                        builder.P.mView = input;
                        builder.setNegativeButton(R.string.cancel, null);
                        // The positive button gets a null listener. LinkDialogShowListener
                        // receives the range, the input field, the dialog and the selected text
                        // once the dialog is shown.
                        builder.setPositiveButton(R.string.link, null);
                        AlertDialog dialog = builder.create();
                        dialog.setOnShowListener(new LinkDialogShowListener(start, end, input, note, dialog, selected));
                        dialog.show();
                    }
                    return unit;
                }
            case 6:
                {
                    // A fixed color int is used for the highlight background.
                    TakeNote.applySpan(note, new BackgroundColorSpan(2012333147));
                    if (mode != null) {
                        mode.finish();
                    }
                    return unit;
                }
            default:
                {
                    int selectionEnd = note.getBinding().content.getSelectionEnd();
                    int selectionStart = note.getBinding().content.getSelectionStart();
                    Integer start = selectionStart;
                    Integer end = selectionEnd;
                    SelectionAction action = new SelectionAction(0, note);
                    // A value of -1 at either end means the editor has no selection, so
                    // SelectionAction is skipped. The mode is still finished afterwards.
                    if (selectionStart != -1 && selectionEnd != -1) {
                        action.invoke(start, end);
                    }
                    if (mode != null) {
                        mode.finish();
                    }
                    return unit;
                }
        }
    }
}
