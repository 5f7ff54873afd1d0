/*
 * A function for a step that must either open a Sequence's iterator or pass a value through; any
 * kind other than 0 passes the value through.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 gives the iterator of a Sequence; kind 1 returns its argument unchanged.
 */
public final class Selector implements Function1 {
    public final int kind;

    public Selector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            return ((kotlin.sequences.Sequence) value).iterator();
        }
        return value;
    }
}
