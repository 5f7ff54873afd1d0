package app.callbacks;

/**
 * The callback with nothing to do (app.handlers.TaggedCallback) under the name the PIN prompt of
 * the Settings screen uses.
 */
public final class PromptExitAction extends app.handlers.TaggedCallback {
    public PromptExitAction(int kind) {
        super(kind);
    }
}
