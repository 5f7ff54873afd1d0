/*
 * Filters lazily. Each call to iterator builds a fresh filtered iterator over source, so predicate
 * runs only as elements are pulled, and the sequence can be walked again as far as source allows.
 */
package app.files;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

/**
 * The elements of source for which predicate returns true (Sequence.filter).
 */
public final class FilteringSequence implements Sequence {
    public final kotlin.sequences.Sequence source;
    public final Function1 predicate;

    public FilteringSequence(kotlin.sequences.Sequence source, Function1 predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return SequencesKt.filter(source, predicate).iterator();
    }
}
