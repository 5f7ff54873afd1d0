/*
 * One listener class serves several animator targets: kind decides which type target is cast to
 * and what each callback does with it. The AnimationCallback constructor fixes kind to 1. Start
 * events act only for kind 1 and cancel events only for kinds 1 and 2. Every other kind falls back
 * to the adapter's default behaviour.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import app.view.AnimationCallback;

import java.util.Iterator;

import app.layout.OverlayUtils;

import app.anim.Completer;

import app.host.OverlayHolder;

import app.toggle.ToggleAnimator;

import android.graphics.drawable.Drawable;

import app.overlay.OverlayWrapper;

/**
 * Shared animator listener; {@code kind} selects what is done with {@code target}.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;
    /**
     * Fixes kind to 1, so start, end and cancel are forwarded to the AnimationCallback.
     */
    public AnimatorCallback(AnimationCallback animationCallback, View view) {
        super();
        this.kind = 1;
        this.target = animationCallback;
    }

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // Any kind other than 0 to 4, negative ones included, is treated as a ToggleAnimator:
            // it applies the stored checked state and then starts its animator.
            default:
                ToggleAnimator toggleAnimator = (ToggleAnimator) this.target;
                toggleAnimator.checkable.setChecked(toggleAnimator.checked);
                toggleAnimator.animator.start();
                return;
            case 1:
                ((AnimationCallback) this.target).onEnd();
                return;
            case 2:
                // The same two layout fields are cleared on end and on cancel.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.A = null;
                actionBarOverlayLayout.o = false;
                return;
            case 3:
                ((Completer) this.target).complete();
                // Detaching the listener stops a restarted animator from completing the Completer
                // again.
                animator.removeListener(this);
                return;
            case 0:
                ((HideBottomViewOnScrollBehavior) this.target).c = null;
                return;
            case 4:
                super.onAnimationEnd(animator);
                OverlayHolder overlayHolder = (OverlayHolder) this.target;
                // Each overlay drawable of the holder is removed from the overlay of its root
                // view, which is looked up again for every item.
                Iterator<Drawable> it = overlayHolder.overlays.iterator();
                while (it.hasNext()) {
                    Drawable overlayItem = it.next();
                    ViewGroup root = OverlayUtils.rootOf(overlayHolder);
                    OverlayWrapper overlayWrapper = root == null ? null : new OverlayWrapper(root);
                    overlayWrapper.overlay.remove(overlayItem);
                }
                return;
        }
    }

    @Override 
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 1:
                ((AnimationCallback) this.target).onCancel();
                return;
            case 2:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.A = null;
                actionBarOverlayLayout.o = false;
                return;
            default:
                // Android animators report end after cancel, so the end actions for these kinds
                // still run.
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override 
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ((AnimationCallback) this.target).onStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
