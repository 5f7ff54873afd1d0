// Stand-in for androidx.appcompat.widget.ActionBarOverlayLayout: the animator moving its action bar (A) and whether a fling started it (o).
package androidx.appcompat.widget;

import android.view.ViewPropertyAnimator;

/**
 * A plain class in this stub, not a ViewGroup like the real layout.
 */
public class ActionBarOverlayLayout {
    public ViewPropertyAnimator A;
    public boolean o;
}
