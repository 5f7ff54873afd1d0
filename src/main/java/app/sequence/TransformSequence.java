/*
 * A lazy flattening sequence. For each source element, transformer runs first, then iteratorOf
 * turns its result into an iterator. flatMap drains that iterator before moving to the next
 * element.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Flattens source: each element goes through transformer, and iteratorOf turns that result into
 * the iterator whose elements are produced (flatMap / flatten).
 */
public final class TransformSequence implements Sequence {
    public final kotlin.sequences.Sequence source;
    public final Function1 transformer;
    public final Function1 iteratorOf;

    public TransformSequence(kotlin.sequences.Sequence source, Function1 transformer, Function1 iteratorOf) {
        this.source = source;
        this.transformer = transformer;
        this.iteratorOf = iteratorOf;
    }

    @Override
    public Iterator iterator() {
        // Example: source [[1, 2], [3]] with Selector(1) as transformer and IteratorOf.ITERABLE as
        // iteratorOf yields 1, 2, 3.
        Function1 elements = value -> SequencesKt.asSequence((Iterator) iteratorOf.invoke(transformer.invoke(value)));
        return SequencesKt.flatMap(source, elements).iterator();
    }
}
