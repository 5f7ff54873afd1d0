// Stand-in for kotlin.Pair (called core.Pair, with fields first and second; same type as z5.e_2).
package core;

public class Pair extends z5.e_2 {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }
}
