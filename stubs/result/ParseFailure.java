// Stand-in for kotlin.Result.Failure (called result.ParseFailure): the failed outcome of a runCatching.
package result;

/**
 * No equals here; kotlin's Result.Failure compares equal by exception.
 */
public class ParseFailure {
    public final Throwable exception;

    public ParseFailure(Throwable exception) {
        this.exception = exception;
    }
}
