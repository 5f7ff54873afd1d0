/*
 * Three notifications for an animation's lifecycle: start, end and cancel.
 */
package app.view;

/**
 * Told when an animation starts, ends or is cancelled.
 */
public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
