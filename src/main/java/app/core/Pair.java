package app.core;

/**
 * Two values; the same type as core.Pair (fields first and second).
 */
public final class Pair extends core.Pair {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
