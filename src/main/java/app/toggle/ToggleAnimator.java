/*
 * Immutable bundle of a Checkable, the checked state to apply and an Animator; it only holds them
 * and applies nothing itself.
 */
package app.toggle;

import android.animation.Animator;
import android.widget.Checkable;

/**
 * What follows a toggle's first animation: the state to give the checkable, then the animator to
 * start.
 */
public final class ToggleAnimator {
    public final Checkable checkable;
    public final boolean checked;
    public final Animator animator;

    public ToggleAnimator(Checkable checkable, boolean checked, Animator animator) {
        this.checkable = checkable;
        this.checked = checked;
        this.animator = animator;
    }
}
