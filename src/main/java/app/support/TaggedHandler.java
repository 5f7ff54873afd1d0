package app.support;

/**
 * The callback with nothing to do (app.handlers.TaggedCallback) under the name the notebook
 * biometric lock uses.
 */
public final class TaggedHandler extends app.handlers.TaggedCallback {
    public TaggedHandler(int kind) {
        super(kind);
    }
}
