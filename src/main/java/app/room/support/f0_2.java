package app.room.support;

/**
 * The outcome of a schema check: valid, or the expected and found forms of the first table that
 * differs.
 */
public final class f0_2 {
    public final boolean isValid;
    public final String expectedFoundMsg;

    public f0_2(boolean isValid, String expectedFoundMsg) {
        this.isValid = isValid;
        this.expectedFoundMsg = expectedFoundMsg;
    }
}
