package app.room.support;

/**
 * The callback with nothing to do (app.handlers.TaggedCallback) under the name the note screen's
 * lock rows use, for a dismissed prompt.
 */
public final class SimpleCallback extends app.handlers.TaggedCallback {
    public SimpleCallback(int kind) {
        super(kind);
    }
}
