/*
 * Because onTouch returns true, every event on the view it is set on is consumed and none passes
 * to the views beneath.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the sheet from reaching the area outside it, which cancels the dialog. */
public final class TouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
