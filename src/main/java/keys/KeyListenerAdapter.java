// The checklist's Enter key (keys.KeyListenerAdapter): Enter pressed down runs the callback.
package keys;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class KeyListenerAdapter implements View.OnKeyListener {
    public final Function0 onEnter;

    public KeyListenerAdapter(Function0 onEnter) {
        this.onEnter = onEnter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the down event triggers the callback, so one Enter press runs it once rather than
        // on both down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            onEnter.invoke();
            // Returning true consumes the key, so the view does not act on that Enter press
            // itself.
            return true;
        }
        // Other keys, and Enter's up event, fall through to the view's normal handling.
        return false;
    }
}
