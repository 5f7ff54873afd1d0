/*
 * Makes a Kotlin Sequence over an array or an Iterable without copying it. Each call to iterator
 * starts a fresh pass over the source.
 */
package app.collections;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over an existing source: kind 0 an Object array (sequenceOf), kind 1 an Iterable
 * (asSequence).
 */
public final class SequenceSource implements Sequence {
    public final int kind;
    public final Object source;

    public SequenceSource(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        // Any kind other than 0 is treated as an Iterable, and the cast fails if the source is not
        // one.
        if (kind == 0) {
            // Arrays.asList gives a view of the array rather than a copy, so later changes to the
            // array show up while iterating.
            return Arrays.asList((Object[]) source).iterator();
        }
        return ((Iterable) source).iterator();
    }
}
