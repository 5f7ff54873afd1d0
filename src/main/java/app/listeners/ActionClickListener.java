/*
 * Runs one of four click reactions picked by the action code: 0 invokes a Kotlin no-argument
 * function, 1 calls handleClick on MakeList, 2 finishes SelectLabels, and any other code finishes
 * ViewImage.
 */
package app.listeners;

import android.view.View;

import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.SelectLabels;
import com.welvera.soltadex.activities.ViewImage;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The target must match the type its code casts to, or the click throws
        // ClassCastException.
        switch (action) {
            case 0:
                ((Function0) target).invoke();
                break;
            case 1:
                ((MakeList) target).handleClick();
                break;
            case 2:
                ((SelectLabels) target).finish();
                break;
            default:
                ((ViewImage) target).finish();
                break;
        }
    }
}
