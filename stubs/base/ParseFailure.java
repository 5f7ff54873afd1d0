// Stand-in for kotlin.Result.Failure (called base.ParseFailure; same type as result.ParseFailure).
package base;

public final class ParseFailure extends result.ParseFailure {
    public ParseFailure(Throwable exception) {
        super(exception);
    }
}
