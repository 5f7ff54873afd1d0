/*
 * Gives UnlockCallback a run method that simply calls onUnlocked, so it can be used where a
 * runnable action is expected.
 */
package app.listeners;

/**
 * UnlockCallback under the name DeferredAction runs it by: run() is onUnlocked().
 */
public interface PendingAction extends UnlockCallback {

    default void run() {
        onUnlocked();
    }
}
