package app.sequence;

import app.functions.Consumer;

/**
 * NON_NULL gives the iterator of an Iterable; TransformSequence uses it to flatten lists.
 */
public final class Predicates {
    public static final Consumer NON_NULL = iterable -> ((Iterable) iterable).iterator();
}
