// Stand-in for kotlin.Pair (called tuple.ValuePair; same type as core.Pair).
package tuple;

public final class ValuePair extends core.Pair {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
