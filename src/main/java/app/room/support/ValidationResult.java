/*
 * An immutable outcome of a schema check, set once: a validity flag and the expected-versus-found
 * message.
 */
package app.room.support;

/**
 * The outcome of a schema check: valid, or the expected and found forms of the first table that
 * differs.
 */
public final class ValidationResult {
    public final boolean isValid;
    public final String expectedFoundMsg;

    public ValidationResult(boolean isValid, String expectedFoundMsg) {
        this.isValid = isValid;
        this.expectedFoundMsg = expectedFoundMsg;
    }
}
