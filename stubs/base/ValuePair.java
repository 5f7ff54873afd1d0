// Stand-in for kotlin.Pair (called base.ValuePair; same type as core.Pair).
package base;

public final class ValuePair extends core.Pair {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
