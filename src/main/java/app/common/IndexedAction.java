/*
 * A value that carries only an int kind. It has no equals override, so two instances are equal
 * only if they are the same object.
 */
package app.common;

/**
 * A constant told apart by kind; app.stream.Preconditions keeps kinds 2 and 3, which nothing reads.
 */
public final class IndexedAction {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }
}
