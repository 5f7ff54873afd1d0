package app.listeners;

/**
 * UnlockCallback under the name the notebook password dialog uses.
 */
public interface FolderCallback extends PasswordPrompt {
}
