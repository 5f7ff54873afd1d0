package app.sequence;

import app.functions.Consumer;

/**
 * kind 0 gives the iterator of a Sequence; kind 1 returns its argument unchanged.
 */
public final class Selector implements Consumer {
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
