package app.listeners;

/**
 * UnlockCallback under the name DeferredAction runs it by: a() is onUnlocked().
 */
public interface PendingAction extends UnlockCallback {

    default void a() {
        onUnlocked();
    }
}
