/*
 * A lazy mapped sequence: every iterator call maps source anew, applying transform only as
 * elements are taken.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * The elements of source, each passed through transform (Sequence.map).
 */
public final class MappedSequence implements Sequence {
    public final kotlin.sequences.Sequence source;
    public final Function1 transform;

    public MappedSequence(kotlin.sequences.Sequence source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        // Example: source 1, 2, 3 with a doubling transform yields 2, 4, 6.
        return SequencesKt.map(source, transform).iterator();
    }
}
