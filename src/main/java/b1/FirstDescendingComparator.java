// The app's comparison lambda (b1.FirstDescendingComparator): kind 2, compareByDescending { it.first }, orders pairs (kotlin.Pair) by their first value, largest first.
package b1;

import java.util.Comparator;

import kotlin.Pair;

public final class FirstDescendingComparator implements Comparator<Object> {
    public final int kind;

    public FirstDescendingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        // Arguments are swapped, right against left, which gives descending order: firsts 3 and 5
        // put 5 first. Non-Pair arguments or non-Comparable firsts throw ClassCastException.
        return ((Comparable) ((Pair) right).getFirst()).compareTo(((Pair) left).getFirst());
    }
}
