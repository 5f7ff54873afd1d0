// The app's comparison lambda (b1.FirstDescendingComparator): kind 2, compareByDescending { it.first }, orders pairs (z5.e_2) by their first value, largest first.
package b1;

import java.util.Comparator;

public final class FirstDescendingComparator implements Comparator<Object> {
    public final int kind;

    public FirstDescendingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        return ((Comparable) ((z5.e_2) right).e).compareTo(((z5.e_2) left).e);
    }
}
