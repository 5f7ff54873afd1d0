package app.sequence;

import app.functions.Consumer;

/**
 * ITERABLE gives the iterator of an Iterable; TransformSequence uses it to flatten lists.
 */
public final class IteratorOf {
    public static final Consumer ITERABLE = iterable -> ((Iterable) iterable).iterator();
}
