package app.sequence;

/**
 * A lazily iterated sequence; the same as kotlin.sequences.Sequence.
 */
public interface Sequence extends kotlin.sequences.Sequence {
}
