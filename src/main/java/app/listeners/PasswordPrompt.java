package app.listeners;

/**
 * UnlockCallback under the name the password dialog's button uses.
 */
public interface PasswordPrompt extends UnlockCallback {
}
