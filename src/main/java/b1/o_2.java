// The app's comparison lambda (b1.o_2): kind 2, compareByDescending { it.first }, orders pairs (z5.e_2) by their first value, largest first.
package b1;

import java.util.Comparator;

public final class o_2 implements Comparator<Object> {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((Comparable) ((z5.e_2) b).e).compareTo(((z5.e_2) a).e);
    }
}
