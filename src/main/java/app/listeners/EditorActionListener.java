/*
 * Reacts to keyboard editor actions on a text field: `type` 0 starts a note search, and any other
 * type runs a supplied function when Next is pressed.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final Object target;

    public EditorActionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                {
                    BaseNoteActivity contextHolder = (BaseNoteActivity) this.target;
                    // IME_ACTION_SEARCH, or Enter pressed down
                    boolean search = actionId == EditorInfo.IME_ACTION_SEARCH;
                    // `keyEvent` is null for plain IME actions, so it is checked first. Only the
                    // ACTION_DOWN half of an Enter press counts, which keeps one press from
                    // searching twice.
                    boolean enter = keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
                    if (search || enter) {
                        contextHolder.getModel().onSearch();
                    }
                    // Returns false even after searching, so the editor's default handling of the
                    // action still runs.
                    return false;
                }
            default:
                {
                    Function0 action = (Function0) this.target;
                    boolean handled;
                    // IME_ACTION_NEXT
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // Returning true consumes Next, so the default focus move does not happen.
                        // Other actions return false and fall through.
                        action.invoke();
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
        }
    }
}
