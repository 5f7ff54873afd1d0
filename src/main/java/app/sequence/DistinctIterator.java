/*
 * An iterator that wraps Kotlin's distinctBy over source, built once in the constructor. Keys
 * already seen pile up in a set and are compared by equals and hashCode.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

/**
 * The elements of source, skipping any whose key (from keySelector) was already seen
 * (Sequence.distinctBy).
 */
public final class DistinctIterator implements Iterator {
    public final Iterator distinct;

    public DistinctIterator(Iterator source, Function1 keySelector) {
        // Example: a1, b2, a3 keyed by first letter give a1, b2.
        this.distinct = SequencesKt.distinctBy(SequencesKt.asSequence(source), keySelector).iterator();
    }

    @Override
    public boolean hasNext() {
        return distinct.hasNext();
    }

    @Override
    public Object next() {
        return distinct.next();
    }
}
