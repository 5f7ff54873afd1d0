package app.room.support;

/**
 * TaggedCallback under the name ActionHandler uses.
 */
public final class SupportCallback extends TaggedCallback {
    public SupportCallback(int kind) {
        super(kind);
    }
}
