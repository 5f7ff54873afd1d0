package app.handlers;

/**
 * A callback with nothing to do, such as when a biometric or PIN prompt is dismissed; kind is
 * not read.
 */
public class TaggedCallback implements n6.a_2 {
    public final int kind;

    public TaggedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return z5.k_2.a;
    }
}
