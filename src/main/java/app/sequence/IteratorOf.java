/*
 * Holds one shared function; an argument that is not an Iterable fails with ClassCastException.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;

/**
 * ITERABLE gives the iterator of an Iterable; TransformSequence uses it to flatten lists.
 */
public final class IteratorOf {
    public static final Function1 ITERABLE = iterable -> ((Iterable) iterable).iterator();
}
