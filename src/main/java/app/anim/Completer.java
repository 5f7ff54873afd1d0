/*
 * Has one method, so a lambda can serve as a Completer.
 */
package app.anim;

/**
 * Waits on an animation; complete() tells it the animation has ended.
 */
public interface Completer {
    void complete();
}
