/*
 * Single callback for an accepted password.
 */
package app.listeners;

/**
 * Told when a notebook's password was accepted.
 */
public interface UnlockCallback {
    void onUnlocked();
}
