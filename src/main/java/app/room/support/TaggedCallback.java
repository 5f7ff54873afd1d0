package app.room.support;

/**
 * app.handlers.TaggedCallback under the name PinSecurity uses: kind 4 is a PIN dialog's cancel
 * action, with nothing more to do.
 */
public class TaggedCallback extends app.handlers.TaggedCallback {
    public TaggedCallback(int kind) {
        super(kind);
    }
}
